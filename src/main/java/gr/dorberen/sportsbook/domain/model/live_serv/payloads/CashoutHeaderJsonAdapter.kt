/*
 * Reads and writes CashoutHeader as a JSON object with the single key messageType, passing the
 * string value to a Moshi adapter obtained once in the constructor.
 */
package gr.dorberen.sportsbook.domain.model.live_serv.payloads

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CashoutHeaderJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CashoutHeader>() {
    private val options: JsonReader.Options = JsonReader.Options.of("messageType")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(),
            "messageType")

    override fun fromJson(reader: JsonReader): CashoutHeader {
        var messageTypeAdapter: String? = null

        reader.beginObject()
        // selectName gives 0 for messageType and -1 for any other key, which is skipped, name and
        // value; a missing key leaves messageType null.
        while(reader.hasNext()) when(reader.selectName(options)) {
            0 -> { messageTypeAdapter = nullableStringAdapter.fromJson(reader) }
            -1 -> { reader.skipName()
                    reader.skipValue()
            }
        }

        reader.endObject()

        return CashoutHeader(messageType = messageTypeAdapter)
    }

    override fun toJson(writer: JsonWriter, value_: CashoutHeader?) {
        // Null is rejected here; a nullSafe wrapper deals with null values before this point.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("messageType")
        nullableStringAdapter.toJson(writer, value_.messageType)

        writer.endObject()
    }

    /**
     * Capacity 35 equals the length of "GeneratedJsonAdapter(CashoutHeader)".
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(")
        append("CashoutHeader")
        append(')')
    }
}
