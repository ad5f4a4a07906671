/*
 * Converts LoyaltyVoucherTypesRequest to and from JSON with Moshi. fromJson walks the object once,
 * matching each key against the options table by index and passing the value to a shared nullable
 * String adapter or a List<Int> adapter, while unknown keys are skipped. The three string fields
 * stay null when absent or null, but "type" must be present and non-null or reading throws. toJson
 * writes the four keys in fixed order under the same JSON names fromJson accepts.
 */
package gr.dorberen.store.data.bets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LoyaltyVoucherTypesRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LoyaltyVoucherTypesRequest>() {
    /**
     * Key order here fixes the indices selectName returns below (0 msisdn, 1 uuid, 2 pam_id, 3
     * type), so reordering requires changing the when branches too.
     */
    private val options = JsonReader.Options.of("msisdn", "uuid", "pam_id", "type")

    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "msisdn")

    /**
     * The element type is given as boxed Integer inside a parameterized MutableList, because a
     * class literal cannot carry List's generic argument.
     */
    private val integerListAdapter = moshi.adapter<List<Int>?>(Types.newParameterizedType(MutableList::class.java, Int::class.javaObjectType), emptySet(), "type")

    override fun fromJson(reader: JsonReader): LoyaltyVoucherTypesRequest {
        var msisdn: String? = null
        var uuid: String? = null
        var pamId: String? = null
        var type: List<Int>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> msisdn = stringAdapter.fromJson(reader)
                1 -> uuid = stringAdapter.fromJson(reader)
                2 -> pamId = stringAdapter.fromJson(reader)
                // A literal null for "type" fails at once, naming both the property and its JSON
                // key.
                3 -> type = integerListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    // -1 means the key is not in options; skipping both the name and its value
                    // keeps the reader positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent "type" key is caught here, so {"msisdn":"x"} throws while {"type":[]} succeeds
        // with all three strings null.
        return LoyaltyVoucherTypesRequest(
            msisdn = msisdn,
            uuid = uuid,
            pamId = pamId,
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LoyaltyVoucherTypesRequest?) {
        // Only non-null values are written, and callers that need null must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("msisdn")
        stringAdapter.toJson(writer, value_.msisdn)
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("pam_id")
        stringAdapter.toJson(writer, value_.pamId)
        writer.name("type")
        integerListAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(48)
        .append("GeneratedJsonAdapter(")
        .append("LoyaltyVoucherTypesRequest").append(')').toString()
}
