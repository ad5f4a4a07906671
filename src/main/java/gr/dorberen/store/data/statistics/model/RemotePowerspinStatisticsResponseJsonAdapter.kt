/*
 * Converts RemotePowerspinStatisticsResponse to and from a JSON object with four keys. Each key
 * goes to its own nested adapter, which is fetched once from Moshi at construction and reused on
 * every call. fromJson reads the keys in whatever order they arrive and builds the data class
 * after the closing brace. toJson writes the four keys back in a fixed order.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePowerspinStatisticsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemotePowerspinStatisticsResponse>() {
    /**
     * The position of each key here is the number that the when branches in fromJson match on, so
     * reordering or inserting a key means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "drawStats",
        "winStats",
        "numberOccurrences",
        "powerSpinSidebetsOccurrences",
    )

    private val drawStatsAdapter: JsonAdapter<RemotePowerspinDrawStatsResponse?> = moshi.adapter(
        RemotePowerspinDrawStatsResponse::class.java,
        emptySet(),
        "drawStats",
    )

    private val winStatsAdapter: JsonAdapter<RemotePowerspinWinStatsResponse?> = moshi.adapter(
        RemotePowerspinWinStatsResponse::class.java,
        emptySet(),
        "winStats",
    )

    private val numberOccurrencesAdapter: JsonAdapter<RemotePowerspinNumberOccurrencesResponse?> = moshi.adapter(
        RemotePowerspinNumberOccurrencesResponse::class.java,
        emptySet(),
        "numberOccurrences",
    )

    private val sidebetsOccurrencesAdapter: JsonAdapter<RemotePowerspinSidebetsOccurrencesResponse?> = moshi.adapter(
        RemotePowerspinSidebetsOccurrencesResponse::class.java,
        emptySet(),
        "powerSpinSidebetsOccurrences",
    )

    /**
     * A key absent from the input leaves its field null, and a key seen twice keeps the last value
     * read.
     */
    public override fun fromJson(reader: JsonReader): RemotePowerspinStatisticsResponse {
        var drawStats: RemotePowerspinDrawStatsResponse? = null
        var winStats: RemotePowerspinWinStatsResponse? = null
        var numberOccurrences: RemotePowerspinNumberOccurrencesResponse? = null
        var powerSpinSidebetsOccurrences: RemotePowerspinSidebetsOccurrencesResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> drawStats = drawStatsAdapter.fromJson(reader)
                1 -> winStats = winStatsAdapter.fromJson(reader)
                2 -> numberOccurrences = numberOccurrencesAdapter.fromJson(reader)
                3 -> powerSpinSidebetsOccurrences = sidebetsOccurrencesAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for a key not in options; the name and its whole value
                    // are skipped so that unknown keys do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemotePowerspinStatisticsResponse(
            drawStats = drawStats,
            winStats = winStats,
            numberOccurrences = numberOccurrences,
            powerSpinSidebetsOccurrences = powerSpinSidebetsOccurrences,
        )
    }

    public override fun toJson(writer: JsonWriter, value: RemotePowerspinStatisticsResponse?) {
        // A null top-level value is refused here; callers that need to write one must wrap the
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("drawStats")
        drawStatsAdapter.toJson(writer, value.drawStats)
        writer.name("winStats")
        winStatsAdapter.toJson(writer, value.winStats)
        writer.name("numberOccurrences")
        numberOccurrencesAdapter.toJson(writer, value.numberOccurrences)
        writer.name("powerSpinSidebetsOccurrences")
        sidebetsOccurrencesAdapter.toJson(writer, value.powerSpinSidebetsOccurrences)
        writer.endObject()
    }

    /**
     * The capacity 55 is the exact length of the result: 21 characters of prefix, 33 of the class
     * name and 1 closing parenthesis.
     */
    public override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("RemotePowerspinStatisticsResponse")
            .append(')')
    }
}
