/*
 * Maps an object with a single bigWin array to RemoteKino, decoding the array through a list
 * adapter for RemoteKinoWinner. A missing bigWin leaves the list null, and any other key is
 * skipped.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteKinoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteKino>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bigWin")

    /**
     * The parameterized List type keeps the element type, so each array item is decoded as
     * RemoteKinoWinner.
     */
    private val bigWinAdapter: JsonAdapter<List<RemoteKinoWinner>> =
            moshi.adapter<List<RemoteKinoWinner>>(Types.newParameterizedType(List::class.java,
            RemoteKinoWinner::class.java), emptySet(), "bigWin")


    override fun fromJson(reader: JsonReader): RemoteKino {
        var bigWin: List<RemoteKinoWinner>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bigWin = bigWinAdapter.fromJson(reader)
                }
                -1 -> {
                    // The unmatched name is skipped first, since selectName does not consume it on
                    // -1.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteKino(
                bigWin = bigWin
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteKino?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bigWin")
        bigWinAdapter.toJson(writer, value_.bigWin)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 32 is 21 for the prefix, 10 for the type name and 1 for the closing
        // parenthesis.
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("RemoteKino").append(')')
        }
    }
}
