/*
 * Parses and writes the top-winners response, whose only known key is rank. That JSON array is
 * decoded element by element through the adapter Moshi resolves for RemoteTipsterLeaderboardRank.
 * Any other key is skipped along with its value.
 */
package gr.dorberen.store.data.tipster.model.leaderboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteTipsterLeaderboardsTopWinnersResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteTipsterLeaderboardsTopWinnersResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("rank")

    /**
     * The parameterized type keeps the element type, so each array entry becomes a
     * RemoteTipsterLeaderboardRank.
     */
    private val rankAdapter = moshi.adapter<List<RemoteTipsterLeaderboardRank>?>(
        Types.newParameterizedType(List::class.java, RemoteTipsterLeaderboardRank::class.java),
        emptySet(),
        "rank"
    )

    override fun fromJson(reader: JsonReader): RemoteTipsterLeaderboardsTopWinnersResponse {
        var rank: List<RemoteTipsterLeaderboardRank>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> rank = rankAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Without a rank key the list stays null, which is distinct from an empty array giving an
        // empty list.
        return RemoteTipsterLeaderboardsTopWinnersResponse(rank = rank)
    }

    override fun toJson(writer: JsonWriter, value_: RemoteTipsterLeaderboardsTopWinnersResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("rank")
        rankAdapter.toJson(writer, value_.rank)

        writer.endObject()
    }

    override fun toString(): String {
        // 65 is 21 characters of prefix, 43 of class name and 1 for ')'.
        return buildString(65) {
            append("GeneratedJsonAdapter(").append("RemoteTipsterLeaderboardsTopWinnersResponse").append(')')
        }
    }
}
