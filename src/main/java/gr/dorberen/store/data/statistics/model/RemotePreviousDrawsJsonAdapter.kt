/*
 * Serializes RemotePreviousDraws as a JSON object that holds one prevDrawInfo array. Moshi
 * resolves the adapter for the array's elements from the list's element type, RemotePreviousDraw.
 * Keys other than prevDrawInfo are skipped on read.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemotePreviousDrawsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemotePreviousDraws>() {
    private val options: JsonReader.Options = JsonReader.Options.of("prevDrawInfo")

    /**
     * The parameterized List type carries the element class, so each array entry is read as a
     * RemotePreviousDraw.
     */
    private val nullableListOfRemotePreviousDrawAdapter: JsonAdapter<List<RemotePreviousDraw>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        RemotePreviousDraw::class.java), emptySet(), "prevDrawInfo")

    /**
     * 41 counts the 21 prefix characters, 19 for RemotePreviousDraws and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RemotePreviousDraws").append(')')
    }

    override fun fromJson(reader: JsonReader): RemotePreviousDraws {
        // An object without prevDrawInfo yields a null list, not an empty one.
        var localprevDrawInfo: List<RemotePreviousDraw>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> localprevDrawInfo = nullableListOfRemotePreviousDrawAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemotePreviousDraws(prevDrawInfo = localprevDrawInfo)
    }

    override fun toJson(writer: JsonWriter, value_: RemotePreviousDraws?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("prevDrawInfo")
        nullableListOfRemotePreviousDrawAdapter.toJson(writer, value_.prevDrawInfo)
        writer.endObject()
    }
}
