/*
 * Reads and writes RemoteOpapPlayJackpotSummaryData as a JSON object keyed history and summary,
 * delegating each value to a child adapter that Moshi supplies when this adapter is built.
 * fromJson accepts keys in any order; toJson writes both in fixed order.
 */
package gr.dorberen.store.data.opapplay.jackpot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteOpapPlayJackpotSummaryDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteOpapPlayJackpotSummaryData>() {
    /**
     * Capacity 54 equals the result's length: 21 prefix characters, 32 for the class name, one
     * closing parenthesis.
     */
    public override fun toString(): String =
        buildString(54) {
            append("GeneratedJsonAdapter(").append("RemoteOpapPlayJackpotSummaryData").append(')')
        }

    /**
     * selectName returns a position in this list, so the order here must match the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("history", "summary")

    private val nullableListOfNullableRemoteOpapPlayJackpotHistoryItemAdapter: JsonAdapter<List<RemoteOpapPlayJackpotHistoryItem>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RemoteOpapPlayJackpotHistoryItem::class.java),
            emptySet(),
            "history",
        )

    private val nullableRemoteOpapPlayJackpotSummaryModelAdapter: JsonAdapter<RemoteOpapPlayJackpotSummaryModel?> =
        moshi.adapter(RemoteOpapPlayJackpotSummaryModel::class.java, emptySet(), "summary")

    public override fun fromJson(reader: JsonReader): RemoteOpapPlayJackpotSummaryData {
        var history: List<RemoteOpapPlayJackpotHistoryItem>? = null
        var summary: RemoteOpapPlayJackpotSummaryModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Duplicate keys overwrite the earlier value, and a missing key leaves the field null.
            when (reader.selectName(this.options)) {
                0 -> history = this.nullableListOfNullableRemoteOpapPlayJackpotHistoryItemAdapter.fromJson(reader)
                1 -> summary = this.nullableRemoteOpapPlayJackpotSummaryModelAdapter.fromJson(reader)
                -1 -> {
                    // selectName consumes no name on -1, so the name and then its whole value are
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteOpapPlayJackpotSummaryData(
            history = history,
            summary = summary,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: RemoteOpapPlayJackpotSummaryData?) {
        // A null object throws here; callers must wrap this adapter with nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("history")
        this.nullableListOfNullableRemoteOpapPlayJackpotHistoryItemAdapter.toJson(writer, value_.history)
        writer.name("summary")
        this.nullableRemoteOpapPlayJackpotSummaryModelAdapter.toJson(writer, value_.summary)
        writer.endObject()
    }
}
