/*
 * Converts RemotePowerspinWinDetailsResponse to and from JSON. The date property travels under the
 * key winDt, while amount and location keep their own names. Reading accepts keys in any order and
 * skips unknown ones. Writing emits winDt, amount and location in that order.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePowerspinWinDetailsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemotePowerspinWinDetailsResponse>() {
    /**
     * The JSON name winDt is listed here instead of the property name date, and toJson writes it
     * back the same way, matching the Json annotation on the data class.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("winDt", "amount", "location")

    /**
     * Shared by date and location, which are both plain nullable strings.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "date")
    /**
     * The boxed Double type is used so that a JSON null amount comes back as null.
     */
    private val amountAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "amount")

    public override fun fromJson(reader: JsonReader): RemotePowerspinWinDetailsResponse {
        var date: String? = null
        var amount: Double? = null
        var location: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> date = stringAdapter.fromJson(reader)
                1 -> amount = amountAdapter.fromJson(reader)
                2 -> location = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemotePowerspinWinDetailsResponse(date = date, amount = amount, location = location)
    }

    public override fun toJson(writer: JsonWriter, value: RemotePowerspinWinDetailsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("winDt")
        stringAdapter.toJson(writer, value.date)
        writer.name("amount")
        amountAdapter.toJson(writer, value.amount)
        writer.name("location")
        stringAdapter.toJson(writer, value.location)
        writer.endObject()
    }

    /**
     * 55 = 21 prefix characters + 33 for the class name + 1 for the parenthesis.
     */
    public override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("RemotePowerspinWinDetailsResponse").append(')')
    }
}
