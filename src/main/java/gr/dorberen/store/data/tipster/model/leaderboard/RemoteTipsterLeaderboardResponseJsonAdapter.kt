/*
 * Reads and writes the top-level leaderboard response object, handing each of its five keys to an
 * adapter for that key's type. fromJson walks the keys by options index, collects the values into
 * local variables and builds RemoteTipsterLeaderboardResponse once the object is closed. toJson
 * writes the same five keys back in a fixed order, spelling myrank, slips_needed and total_users
 * as in the JSON. Nested objects and lists go through whatever adapters Moshi resolves for their
 * types.
 */
package gr.dorberen.store.data.tipster.model.leaderboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteTipsterLeaderboardResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteTipsterLeaderboardResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "rewards",
        "leaderboard",
        "myrank",
        "slips_needed",
        "total_users"
    )

    /**
     * Types.newParameterizedType builds List<RemoteTipsterLeaderboardPrize> at runtime, because a
     * class literal cannot carry the element type.
     */
    private val rewardsAdapter = moshi.adapter<List<RemoteTipsterLeaderboardPrize>?>(
        Types.newParameterizedType(List::class.java, RemoteTipsterLeaderboardPrize::class.java),
        emptySet(),
        "rewards"
    )

    private val leaderboardAdapter = moshi.adapter<RemoteTipsterLeaderboard?>(
        RemoteTipsterLeaderboard::class.java,
        emptySet(),
        "leaderboard"
    )

    /**
     * myrank holds a single rank object, the same shape as each entry of a rank list.
     */
    private val myRankAdapter = moshi.adapter<RemoteTipsterLeaderboardRank?>(
        RemoteTipsterLeaderboardRank::class.java,
        emptySet(),
        "myRank"
    )

    /**
     * Shared by slips_needed and total_users, which are both kept as strings.
     */
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "slipsNeeded")

    override fun fromJson(reader: JsonReader): RemoteTipsterLeaderboardResponse {
        var rewards: List<RemoteTipsterLeaderboardPrize>? = null
        var leaderboard: RemoteTipsterLeaderboard? = null
        var myRank: RemoteTipsterLeaderboardRank? = null
        var slipsNeeded: String? = null
        var totalUsers: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // Index 2 matches "myrank", not "myRank". The options order must match these branches,
            // or values land in the wrong variable.
            when (reader.selectName(options)) {
                0 -> rewards = rewardsAdapter.fromJson(reader)
                1 -> leaderboard = leaderboardAdapter.fromJson(reader)
                2 -> myRank = myRankAdapter.fromJson(reader)
                3 -> slipsNeeded = stringAdapter.fromJson(reader)
                4 -> totalUsers = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are consumed with their values so that the loop can continue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // A missing key leaves its property null, so a response without leaderboard or rewards
        // still parses.
        return RemoteTipsterLeaderboardResponse(
            rewards = rewards,
            leaderboard = leaderboard,
            myRank = myRank,
            slipsNeeded = slipsNeeded,
            totalUsers = totalUsers
        )
    }

    /**
     * A null response is rejected with NullPointerException; nullSafe() is the way to allow
     * writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteTipsterLeaderboardResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("rewards")
        rewardsAdapter.toJson(writer, value_.rewards)

        writer.name("leaderboard")
        leaderboardAdapter.toJson(writer, value_.leaderboard)

        writer.name("myrank")
        myRankAdapter.toJson(writer, value_.myRank)

        writer.name("slips_needed")
        stringAdapter.toJson(writer, value_.slipsNeeded)

        writer.name("total_users")
        stringAdapter.toJson(writer, value_.totalUsers)

        writer.endObject()
    }

    override fun toString(): String {
        // 54 is 21 characters of prefix, 32 of class name and 1 for ')'.
        return buildString(54) {
            append("GeneratedJsonAdapter(").append("RemoteTipsterLeaderboardResponse").append(')')
        }
    }
}
