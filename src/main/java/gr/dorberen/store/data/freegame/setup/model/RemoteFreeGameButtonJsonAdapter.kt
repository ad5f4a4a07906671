/*
 * Converts RemoteFreeGameButton to and from a JSON object with end and start keys. One String
 * adapter, fetched from Moshi when the adapter is built, handles both values. Reading fills two
 * locals and builds the object only after the closing brace is consumed.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class RemoteFreeGameButtonJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteFreeGameButton>() {

    /**
     * The index order fixes the when branches below: 0 is end, 1 is start.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("end", "start")

    /**
     * The end label only names the field in error messages; the same adapter also serves start.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "end")

    override fun fromJson(reader: JsonReader): RemoteFreeGameButton {
        reader.beginObject()
        // Locals start at null, so a missing key gives a null field. A repeated key keeps its last
        // value: {"end":"a","end":"b"} gives end = "b".
        var end: String? = null
        var start: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> end = stringAdapter.fromJson(reader)
                1 -> start = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped name first, because selectName leaves the name
                    // unconsumed when it returns -1.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteFreeGameButton(
            end = end,
            start = start,
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteFreeGameButton?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both keys are written in this fixed order every time; a null field is passed to the
        // String adapter as null.
        writer.name("end")
        stringAdapter.toJson(writer, value_.end)
        writer.name("start")
        stringAdapter.toJson(writer, value_.start)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("RemoteFreeGameButton").append(')')
    }
}
