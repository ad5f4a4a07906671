/*
 * Reads and writes the JSON object behind RemoteFireblazeStatisticsResponse. Each of its four
 * fields goes through its own delegate adapter, which Moshi supplies when this adapter is built.
 * fromJson walks the object's keys once and hands each matched value to its delegate, and toJson
 * writes the same four names in a fixed order. A key missing from the input leaves its field null,
 * and a repeated key overwrites the earlier value.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteFireblazeStatisticsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteFireblazeStatisticsResponse>() {
    /**
     * The position of each name sets the index that fromJson matches on: weekly is 0, monthly 1,
     * topWinners 2 and drawStatistics 3. Reordering this list without changing the when branches
     * sends values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("weekly", "monthly",
            "topWinners", "drawStatistics")

    private val weeklyAdapter: JsonAdapter<RemotePowerspinWeeklyResponse?> =
            moshi.adapter(RemotePowerspinWeeklyResponse::class.java, emptySet(), "weekly")

    private val monthlyAdapter: JsonAdapter<RemotePowerspinMonthlyResponse?> =
            moshi.adapter(RemotePowerspinMonthlyResponse::class.java, emptySet(), "monthly")

    private val topWinnersAdapter: JsonAdapter<RemoteFireblazeTopWinnersResponse?> =
            moshi.adapter(RemoteFireblazeTopWinnersResponse::class.java, emptySet(), "topWinners")

    /**
     * The list type is built with Types.newParameterizedType because List::class.java alone would
     * lose the element type RemoteFireblazeDrawStatistics.
     */
    private val drawStatisticsAdapter: JsonAdapter<List<RemoteFireblazeDrawStatistics>> =
            moshi.adapter<List<RemoteFireblazeDrawStatistics>>(Types.newParameterizedType(List::class.java,
            RemoteFireblazeDrawStatistics::class.java), emptySet(), "drawStatistics")


    override fun fromJson(reader: JsonReader): RemoteFireblazeStatisticsResponse {
        var weekly: RemotePowerspinWeeklyResponse? = null
        var monthly: RemotePowerspinMonthlyResponse? = null
        var topWinners: RemoteFireblazeTopWinnersResponse? = null

        var drawStatistics: List<RemoteFireblazeDrawStatistics>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    weekly = weeklyAdapter.fromJson(reader)
                }
                1 -> {
                    monthly = monthlyAdapter.fromJson(reader)
                }
                2 -> {
                    topWinners = topWinnersAdapter.fromJson(reader)
                }
                3 -> {
                    drawStatistics = drawStatisticsAdapter.fromJson(reader)
                }
                -1 -> {
                    // selectName returns -1 without consuming an unmatched name, so the name is
                    // skipped first and then its whole value, nested content included. This leaves
                    // the reader positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteFireblazeStatisticsResponse(
                weekly = weekly,
                monthly = monthly,
                topWinners = topWinners,
                drawStatistics = drawStatistics
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteFireblazeStatisticsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Names are written in this order whatever order they arrived in, and a null field is
        // still handed to its delegate.
        writer.name("weekly")
        weeklyAdapter.toJson(writer, value_.weekly)
        writer.name("monthly")
        monthlyAdapter.toJson(writer, value_.monthly)
        writer.name("topWinners")
        topWinnersAdapter.toJson(writer, value_.topWinners)
        writer.name("drawStatistics")
        drawStatisticsAdapter.toJson(writer, value_.drawStatistics)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity matches the label exactly: 21 characters for the prefix, 33 for the type
        // name and 1 for the closing parenthesis.
        return buildString(55) {
            append("GeneratedJsonAdapter(").append("RemoteFireblazeStatisticsResponse").append(')')
        }
    }
}
