/*
 * Converts RemoteAgentStore to and from a JSON object using one shared nullable String adapter for
 * all six properties. fromJson reads the object key by key, matching names against a fixed options
 * table and filling local variables, then builds the data class once the object closes. toJson
 * writes every key in the same fixed order.
 */
package gr.dorberen.store.data.tipster.model.setup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteAgentStoreJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteAgentStore>() {
    /**
     * The order of these names is the contract with fromJson: selectName returns a position in
     * this list, so index 0 is addressMumber and 5 is street. Reordering one side without the
     * other swaps values between properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("addressMumber",
            "city",
            "accountName",
            "localCommunity",
            "postalCode",
            "street")

    /**
     * This adapter is looked up once and reused for all six properties, since they share the
     * String? type.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "addressMumber")

    /**
     * Capacity 38 is the exact length of the result: 21 characters of prefix, 16 for the class
     * name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("RemoteAgentStore").append(')')
        }

    public override fun fromJson(reader: JsonReader): RemoteAgentStore {
        var addressMumber: String? = null
        var city: String? = null
        var accountName: String? = null
        var localCommunity: String? = null
        var postalCode: String? = null
        var street: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> addressMumber = stringAdapter.fromJson(reader)
                1 -> city = stringAdapter.fromJson(reader)
                2 -> accountName = stringAdapter.fromJson(reader)
                3 -> localCommunity = stringAdapter.fromJson(reader)
                4 -> postalCode = stringAdapter.fromJson(reader)
                5 -> street = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects and arrays included, so
                    // an unknown key never derails the loop.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the JSON leaves its variable null, and a repeated key keeps the last
        // value read.
        return RemoteAgentStore(
            addressMumber = addressMumber,
            city = city,
            accountName = accountName,
            localCommunity = localCommunity,
            postalCode = postalCode,
            street = street
        )
    }

    public override fun toJson(writer: JsonWriter, value_: RemoteAgentStore?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("addressMumber")
        stringAdapter.toJson(writer, value_.addressMumber)
        writer.name("city")
        stringAdapter.toJson(writer, value_.city)
        writer.name("accountName")
        stringAdapter.toJson(writer, value_.accountName)
        writer.name("localCommunity")
        stringAdapter.toJson(writer, value_.localCommunity)
        writer.name("postalCode")
        stringAdapter.toJson(writer, value_.postalCode)
        writer.name("street")
        stringAdapter.toJson(writer, value_.street)
        writer.endObject()
    }
}
