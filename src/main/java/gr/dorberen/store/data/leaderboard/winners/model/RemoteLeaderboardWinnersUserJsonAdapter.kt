/*
 * Converts leaderboard winner objects between JSON and RemoteLeaderboardWinnersUser for Moshi.
 * Reading walks the object's keys once, maps each key to an index through options and hands its
 * value to the adapter for that field's type. Writing emits the same four keys in a fixed order.
 * The per-type adapters are looked up once from the given Moshi in the constructor and reused by
 * every call.
 */
package gr.dorberen.store.data.leaderboard.winners.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteLeaderboardWinnersUserJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteLeaderboardWinnersUser>() {
    /**
     * The order here fixes the indexes selectName returns (username 0 through user 3), so it must
     * stay in step with the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username", "ranking",
        "points", "user")

    private val usernameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "username")

    private val rankingAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "ranking")

    private val pointsAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "points")

    override fun fromJson(reader: JsonReader): RemoteLeaderboardWinnersUser {
        // A key absent from the input leaves its variable at null, so any property of the result
        // may be null.
        var username: String? = null
        var ranking: Int? = null
        var points: Double? = null
        var user: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> username = usernameAdapter.fromJson(reader)
                1 -> ranking = rankingAdapter.fromJson(reader)
                2 -> points = pointsAdapter.fromJson(reader)
                // user holds a nullable Int like ranking, so the same adapter decodes both.
                3 -> user = rankingAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteLeaderboardWinnersUser(
            username = username,
            ranking = ranking,
            points = points,
            user = user
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteLeaderboardWinnersUser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was" +
                    " null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        usernameAdapter.toJson(writer, value_.username)
        writer.name("ranking")
        rankingAdapter.toJson(writer, value_.ranking)
        writer.name("points")
        pointsAdapter.toJson(writer, value_.points)
        writer.name("user")
        rankingAdapter.toJson(writer, value_.user)
        writer.endObject()
    }

    /**
     * Capacity 50 is the exact length: 21 for the prefix, 28 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("RemoteLeaderboardWinnersUser").append(')')
    }
}
