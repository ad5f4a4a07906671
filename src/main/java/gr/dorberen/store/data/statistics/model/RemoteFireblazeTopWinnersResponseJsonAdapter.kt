/*
 * Maps an object holding one last7Days array to RemoteFireblazeTopWinnersResponse, decoding each
 * element through Moshi's list adapter for RemoteFireblazeTopWinner. Any other key is skipped. A
 * missing last7Days leaves the list null, not empty.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteFireblazeTopWinnersResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteFireblazeTopWinnersResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("last7Days")

    /**
     * The element type must be built into a parameterized List type so that each array item is
     * decoded as RemoteFireblazeTopWinner.
     */
    private val topWinnersListAdapter: JsonAdapter<List<RemoteFireblazeTopWinner>> =
            moshi.adapter<List<RemoteFireblazeTopWinner>>(Types.newParameterizedType(List::class.java,
            RemoteFireblazeTopWinner::class.java), emptySet(), "last7Days")


    override fun fromJson(reader: JsonReader): RemoteFireblazeTopWinnersResponse {
        var last7Days: List<RemoteFireblazeTopWinner>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    last7Days = topWinnersListAdapter.fromJson(reader)
                }
                -1 -> {
                    // The unmatched name is skipped before its value, because selectName leaves it
                    // unread on a -1 result.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteFireblazeTopWinnersResponse(
                last7Days = last7Days
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteFireblazeTopWinnersResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("last7Days")
        // last7Days is the only key this adapter writes.
        topWinnersListAdapter.toJson(writer, value_.last7Days)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 55 is 21 for the prefix, 33 for the type name and 1 for the closing
        // parenthesis.
        return buildString(55) {
            append("GeneratedJsonAdapter(").append("RemoteFireblazeTopWinnersResponse").append(')')
        }
    }
}
