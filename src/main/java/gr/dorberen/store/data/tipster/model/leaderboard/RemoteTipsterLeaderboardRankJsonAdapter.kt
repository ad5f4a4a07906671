/*
 * Converts between a leaderboard rank JSON object and RemoteTipsterLeaderboardRank. The options
 * table maps the six snake_case keys to indexes 0 to 5, and fromJson dispatches on that index into
 * local nullable variables. The object is built only after endObject. Two shared adapters do the
 * value work: one for the four string fields and one for the two Double fields.
 */
package gr.dorberen.store.data.tipster.model.leaderboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteTipsterLeaderboardRankJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteTipsterLeaderboardRank>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "loyalty_id",
        "nickname",
        "points",
        "rank",
        "avatar",
        "rating"
    )

    /**
     * One String adapter serves loyalty_id, nickname, rank and avatar; the name argument only
     * labels the lookup.
     */
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "loyaltyId")

    /**
     * javaObjectType requests boxed Double rather than primitive double, so points and rating can
     * stay null.
     */
    private val doubleAdapter = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "points")

    override fun fromJson(reader: JsonReader): RemoteTipsterLeaderboardRank {
        var loyaltyId: String? = null
        var nickname: String? = null
        var points: Double? = null
        var rank: String? = null
        var avatar: String? = null
        var rating: Double? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value of that variable.
            when (reader.selectName(options)) {
                0 -> loyaltyId = stringAdapter.fromJson(reader)
                1 -> nickname = stringAdapter.fromJson(reader)
                2 -> points = doubleAdapter.fromJson(reader)
                3 -> rank = stringAdapter.fromJson(reader)
                4 -> avatar = stringAdapter.fromJson(reader)
                5 -> rating = doubleAdapter.fromJson(reader)
                -1 -> {
                    // Drops an unknown key together with its whole value, even a nested object or
                    // array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Keys absent from the input leave their variable null, so {} yields a rank with all six
        // properties null.
        return RemoteTipsterLeaderboardRank(
            loyaltyId = loyaltyId,
            nickname = nickname,
            points = points,
            rank = rank,
            avatar = avatar,
            rating = rating
        )
    }

    /**
     * Throws rather than writing JSON null; wrap the adapter with nullSafe() to allow a null rank.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteTipsterLeaderboardRank?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("loyalty_id")
        stringAdapter.toJson(writer, value_.loyaltyId)

        writer.name("nickname")
        stringAdapter.toJson(writer, value_.nickname)

        writer.name("points")
        doubleAdapter.toJson(writer, value_.points)

        writer.name("rank")
        stringAdapter.toJson(writer, value_.rank)

        writer.name("avatar")
        stringAdapter.toJson(writer, value_.avatar)

        writer.name("rating")
        doubleAdapter.toJson(writer, value_.rating)

        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 50 is the exact length: 21 for the prefix, 28 for the class name and 1
        // for ')'.
        return buildString(50) {
            append("GeneratedJsonAdapter(").append("RemoteTipsterLeaderboardRank").append(')')
        }
    }
}
