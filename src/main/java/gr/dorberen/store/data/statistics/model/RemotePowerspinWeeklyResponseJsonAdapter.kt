/*
 * Reads and writes RemotePowerspinWeeklyResponse as a JSON object with the keys startWeek,
 * endWeek, winAmount and winWagers. Nested objects go to adapters looked up once from Moshi.
 * fromJson collects whatever keys appear into nullable locals and builds the result after the
 * closing brace. toJson emits the four keys in a fixed order.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePowerspinWeeklyResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemotePowerspinWeeklyResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("startWeek", "endWeek", "winAmount", "winWagers")

    /**
     * One string adapter serves both startWeek and endWeek, even though it is obtained under the
     * startWeek name.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "startWeek")

    private val winAmountAdapter: JsonAdapter<RemotePowerspinWinAmount?> = moshi.adapter(
        RemotePowerspinWinAmount::class.java,
        emptySet(),
        "winAmount",
    )

    private val winWagersAdapter: JsonAdapter<RemotePowerspinWinWagers?> = moshi.adapter(
        RemotePowerspinWinWagers::class.java,
        emptySet(),
        "winWagers",
    )

    /**
     * Indexes 0 to 3 follow the order in options; missing keys stay null, repeated keys overwrite
     * earlier ones, and unknown keys are skipped together with their value.
     */
    public override fun fromJson(reader: JsonReader): RemotePowerspinWeeklyResponse {
        var startWeek: String? = null
        var endWeek: String? = null
        var winAmount: RemotePowerspinWinAmount? = null
        var winWagers: RemotePowerspinWinWagers? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> startWeek = stringAdapter.fromJson(reader)
                1 -> endWeek = stringAdapter.fromJson(reader)
                2 -> winAmount = winAmountAdapter.fromJson(reader)
                3 -> winWagers = winWagersAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemotePowerspinWeeklyResponse(
            startWeek = startWeek,
            endWeek = endWeek,
            winAmount = winAmount,
            winWagers = winWagers,
        )
    }

    public override fun toJson(writer: JsonWriter, value: RemotePowerspinWeeklyResponse?) {
        // Writing a null response throws; wrapping with nullSafe() is the way to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startWeek")
        stringAdapter.toJson(writer, value.startWeek)
        writer.name("endWeek")
        stringAdapter.toJson(writer, value.endWeek)
        writer.name("winAmount")
        winAmountAdapter.toJson(writer, value.winAmount)
        writer.name("winWagers")
        winWagersAdapter.toJson(writer, value.winWagers)
        writer.endObject()
    }

    /**
     * 51 is the exact length: 21 prefix characters, plus 29 for the class name, plus 1 for the
     * parenthesis.
     */
    public override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("RemotePowerspinWeeklyResponse").append(')')
    }
}
