/*
 * Reads and writes OpapPlayErrorIGTResponseError as a JSON object with one "msg" key and hands the
 * string to Moshi's String adapter. Unknown keys are skipped, so {"msg":"x","code":1} yields msg
 * "x", and an empty object yields msg null.
 */
package gr.dorberen.store.data.opapplay.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OpapPlayErrorIGTResponseErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OpapPlayErrorIGTResponseError>() {
    private val options: JsonReader.Options = JsonReader
        .Options.of("msg")

    private val msgAdapter: JsonAdapter<String?> = moshi
        .adapter(String::class.java, emptySet(), "msg")

    override fun fromJson(reader: JsonReader): OpapPlayErrorIGTResponseError {
        var msg: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> msg = this.msgAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OpapPlayErrorIGTResponseError(
            msg = msg)
    }

    /**
     * A null value throws here rather than being written as JSON null, so callers that need null
     * output must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: OpapPlayErrorIGTResponseError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A null msg is still passed to the String adapter, and the writer's serializeNulls
        // setting decides whether that appears as null or the key is dropped.
        writer.beginObject()
        writer.name("msg")
        this.msgAdapter.toJson(writer, value_.msg)
        writer.endObject()
    }

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("OpapPlayErrorIGTResponseError").append(')')
    }
}
