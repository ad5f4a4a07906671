/*
 * Converts a two-key winner object to RemoteTipsterLeaderboardWinner and back. One shared String
 * adapter handles both users and reward. Unknown keys are skipped, and missing keys stay null in
 * the result.
 */
package gr.dorberen.store.data.tipster.model.leaderboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteTipsterLeaderboardWinnerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteTipsterLeaderboardWinner>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "users",
        "reward"
    )

    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "users")

    override fun fromJson(reader: JsonReader): RemoteTipsterLeaderboardWinner {
        var users: String? = null
        var reward: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // Index 0 is users and 1 is reward, matching the order given to Options.of.
            when (reader.selectName(options)) {
                0 -> users = stringAdapter.fromJson(reader)
                1 -> reward = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return RemoteTipsterLeaderboardWinner(
            users = users,
            reward = reward
        )
    }

    /**
     * Writes users then reward whatever order the input used; a null winner throws instead of
     * writing null.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteTipsterLeaderboardWinner?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("users")
        stringAdapter.toJson(writer, value_.users)

        writer.name("reward")
        stringAdapter.toJson(writer, value_.reward)

        writer.endObject()
    }

    override fun toString(): String {
        // 52 is 21 characters of prefix, 30 of class name and 1 for ')'.
        return buildString(52) {
            append("GeneratedJsonAdapter(").append("RemoteTipsterLeaderboardWinner").append(')')
        }
    }
}
