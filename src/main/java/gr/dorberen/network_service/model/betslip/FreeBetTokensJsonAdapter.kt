/*
 * Converts FreeBetTokens to and from a JSON object with the keys id, value, text and
 * includeValueInPayout through Moshi. Reading and writing share one list of key names and two
 * field adapters, which are fetched once from the Moshi instance when the adapter is built.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FreeBetTokensJsonAdapter(moshi: Moshi) : JsonAdapter<FreeBetTokens>() {
    /**
     * The order of these names matters, because selectName returns a name's position in this list
     * and fromJson maps positions 0 to 3 to fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "value", "text",
            "includeValueInPayout")
    /**
     * One String adapter serves id, value and text alike.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")
    /**
     * The boxed Boolean class is requested so that the adapter works with the nullable Boolean
     * field rather than a primitive.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.javaObjectType, emptySet(),
            "includeValueInPayout")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("FreeBetTokens").append(')')
    }

    override fun fromJson(reader: JsonReader): FreeBetTokens {
        reader.beginObject()
        var id: String? = null
        var value: String? = null
        var text: String? = null
        var includeValueInPayout: Boolean? = null
        // Keys may arrive in any order or be missing; a missing key leaves its field null, and a
        // repeated key keeps the last value read.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> value = stringAdapter.fromJson(reader)
                2 -> text = stringAdapter.fromJson(reader)
                3 -> includeValueInPayout = booleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four fields are passed by name, so no defaults are involved; for example, {"id":"a"}
        // yields id "a" with value, text and includeValueInPayout null.
        return FreeBetTokens(
                id = id,
                value = value,
                text = text,
                includeValueInPayout = includeValueInPayout
        )
    }

    override fun toJson(writer: JsonWriter, value_: FreeBetTokens?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Always writes all four keys in this order, handing null field values to the adapters
        // unchanged.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("includeValueInPayout")
        booleanAdapter.toJson(writer, value_.includeValueInPayout)
        writer.endObject()
    }
}
