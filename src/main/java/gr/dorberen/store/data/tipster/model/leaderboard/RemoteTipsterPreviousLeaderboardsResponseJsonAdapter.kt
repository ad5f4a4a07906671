/*
 * Converts the previous-leaderboards response between JSON and
 * RemoteTipsterPreviousLeaderboardsResponse with Moshi. fromJson matches each key against the
 * options table by index and passes the value to a sub-adapter that init fetches once from Moshi.
 * toJson writes the seven keys back in a fixed order. No field is required and none has a default,
 * so absent keys stay null.
 */
package gr.dorberen.store.data.tipster.model.leaderboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("DEPRECATION")
class RemoteTipsterPreviousLeaderboardsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteTipsterPreviousLeaderboardsResponse>() {

    /**
     * selectName reports positions in this list, 0 for date_start through 6 for total_users, so
     * the when branches in fromJson must follow the same order.
     */
    private val options: JsonReader.Options
    /**
     * This adapter also reads and writes date_end, and stringAdapter likewise serves both
     * slips_needed and total_users.
     */
    private val dateStartAdapter: JsonAdapter<Long?>

    private val myRankAdapter: JsonAdapter<RemoteTipsterLeaderboardRank?>
    private val rankListAdapter: JsonAdapter<List<RemoteTipsterLeaderboardRank>?>
    private val leaderboardsAdapter: JsonAdapter<Int?>
    private val stringAdapter: JsonAdapter<String?>

    init {
        options = JsonReader.Options.of("date_start", "date_end", "myrank", "rank", "leaderboards", "slips_needed", "total_users")
        // javaObjectType asks for a boxed Long, so a JSON null becomes null instead of failing as
        // a primitive read would.
        dateStartAdapter = moshi.adapter(Long::class.javaObjectType, emptySet(), "dateStart")
        myRankAdapter = moshi.adapter(RemoteTipsterLeaderboardRank::class.java, emptySet(), "myRank")
        rankListAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, RemoteTipsterLeaderboardRank::class.java), emptySet(), "rank")
        leaderboardsAdapter = moshi.adapter(Int::class.javaObjectType, emptySet(), "leaderboards")
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "slipsNeeded")
    }

    override fun fromJson(reader: JsonReader): RemoteTipsterPreviousLeaderboardsResponse? {
        var dateStart: Long? = null
        var dateEnd: Long? = null
        var myRank: RemoteTipsterLeaderboardRank? = null
        var rank: List<RemoteTipsterLeaderboardRank>? = null
        var leaderboards: Int? = null
        var slipsNeeded: String? = null
        var totalUsers: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // -1 means the name was not in options and has not been consumed yet, so that branch
            // skips the name and then its value to stay aligned on the next key.
            when (reader.selectName(options)) {
                0 -> {
                    dateStart = dateStartAdapter.fromJson(reader)
                }
                1 -> {
                    dateEnd = dateStartAdapter.fromJson(reader)
                }
                2 -> {
                    myRank = myRankAdapter.fromJson(reader)
                }
                3 -> {
                    rank = rankListAdapter.fromJson(reader)
                }
                4 -> {
                    leaderboards = leaderboardsAdapter.fromJson(reader)
                }
                5 -> {
                    slipsNeeded = stringAdapter.fromJson(reader)
                }
                6 -> {
                    totalUsers = stringAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object still yields a response, with every field null.
        return RemoteTipsterPreviousLeaderboardsResponse(dateStart, dateEnd, myRank, rank, leaderboards, slipsNeeded, totalUsers)
    }

    override fun toJson(writer: JsonWriter, value: RemoteTipsterPreviousLeaderboardsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date_start")
        // Null fields are passed to the sub-adapters too, and the writer's serializeNulls setting
        // decides whether their keys are emitted.
        dateStartAdapter.toJson(writer, value.dateStart)
        writer.name("date_end")
        dateStartAdapter.toJson(writer, value.dateEnd)
        writer.name("myrank")
        myRankAdapter.toJson(writer, value.myRank)
        writer.name("rank")
        rankListAdapter.toJson(writer, value.rank)
        writer.name("leaderboards")
        leaderboardsAdapter.toJson(writer, value.leaderboards)
        writer.name("slips_needed")
        stringAdapter.toJson(writer, value.slipsNeeded)
        writer.name("total_users")
        stringAdapter.toJson(writer, value.totalUsers)
        writer.endObject()
    }

    override fun toString(): String {
        // The number is only an initial capacity, and the label is always the same.
        val sb = StringBuilder(63)
        sb.append("GeneratedJsonAdapter(").append("RemoteTipsterPreviousLeaderboardsResponse").append(')')
        return sb.toString()
    }
}
