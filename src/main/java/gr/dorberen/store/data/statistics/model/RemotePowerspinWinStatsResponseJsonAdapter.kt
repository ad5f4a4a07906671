/*
 * Converts RemotePowerspinWinStatsResponse to and from a JSON object with the keys highWinners,
 * monthly and weekly. The constructor builds one nested Moshi adapter for each of the three
 * values. fromJson walks the object's keys, skips any key it does not know, and builds the
 * response from whatever it found. toJson writes all three keys in a fixed order.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemotePowerspinWinStatsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemotePowerspinWinStatsResponse>() {
    /**
     * Positions 0, 1 and 2 in this list are the branch numbers in fromJson, so reordering these
     * names means reordering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("highWinners", "monthly",
        "weekly")

    /**
     * The List type is parameterized with the element class, so each array entry is read as a
     * RemotePowerspinHighWinnersResponse.
     */
    private val nullableListOfRemotePowerspinHighWinnersResponseAdapter:
        JsonAdapter<List<RemotePowerspinHighWinnersResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        RemotePowerspinHighWinnersResponse::class.java), emptySet(), "highWinners")

    private val nullableRemotePowerspinMonthlyResponseAdapter: JsonAdapter<RemotePowerspinMonthlyResponse?> =
        moshi.adapter(RemotePowerspinMonthlyResponse::class.java, emptySet(), "monthly")

    private val nullableRemotePowerspinWeeklyResponseAdapter: JsonAdapter<RemotePowerspinWeeklyResponse?> =
        moshi.adapter(RemotePowerspinWeeklyResponse::class.java, emptySet(), "weekly")

    /**
     * The capacity 53 is the exact length of the result: 21 characters for the prefix, 31 for the
     * type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("RemotePowerspinWinStatsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): RemotePowerspinWinStatsResponse {
        // A key that is absent from the JSON leaves its local at null, so an empty object yields a
        // response with all three fields null.
        var localhighWinners: List<RemotePowerspinHighWinnersResponse>? = null
        var localmonthly: RemotePowerspinMonthlyResponse? = null
        var localweekly: RemotePowerspinWeeklyResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> localhighWinners = nullableListOfRemotePowerspinHighWinnersResponseAdapter.fromJson(reader)
                1 -> localmonthly = nullableRemotePowerspinMonthlyResponseAdapter.fromJson(reader)
                2 -> localweekly = nullableRemotePowerspinWeeklyResponseAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemotePowerspinWinStatsResponse(
            highWinners = localhighWinners,
            monthly = localmonthly,
            weekly = localweekly
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemotePowerspinWinStatsResponse?) {
        if (value_ == null) {
            // A null value is rejected here; callers that may pass null need the nullSafe wrapper
            // named in the message.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("highWinners")
        nullableListOfRemotePowerspinHighWinnersResponseAdapter.toJson(writer, value_.highWinners)
        writer.name("monthly")
        nullableRemotePowerspinMonthlyResponseAdapter.toJson(writer, value_.monthly)
        writer.name("weekly")
        nullableRemotePowerspinWeeklyResponseAdapter.toJson(writer, value_.weekly)
        writer.endObject()
    }
}
