/*
 * Reads and writes RemoteLeaderboardFAQ as JSON through Moshi for the keys question, answer,
 * position and game. Three delegate adapters come from Moshi at construction, and question and
 * answer share one because both hold RemoteLocaleString. fromJson accepts keys in any order and
 * ignores unknown ones, while toJson always emits the four names in a fixed order.
 */
package gr.dorberen.store.data.leaderboard.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.data.lobby.model.RemoteLocaleString
import gr.dorberen.store.domain.game.OpapGame

class RemoteLeaderboardFAQJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteLeaderboardFAQ>() {

    private val options: JsonReader.Options = JsonReader.Options.of("question", "answer", "position", "game")
    /**
     * Serves both question and answer, since the two fields have the same type.
     */
    private val questionAdapter: JsonAdapter<RemoteLocaleString?> = moshi.adapter(RemoteLocaleString::class.java, emptySet(), "question")
    /**
     * Boxed Integer type so the adapter's result can be null.
     */
    private val positionAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "position")
    private val gameAdapter: JsonAdapter<OpapGame?> = moshi.adapter(OpapGame::class.java, emptySet(), "game")

    override fun toString(): String {
        // 42 = 21 prefix characters + 20 for RemoteLeaderboardFAQ + 1 for the closing parenthesis.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("RemoteLeaderboardFAQ").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): RemoteLeaderboardFAQ {
        var question: RemoteLocaleString? = null
        var answer: RemoteLocaleString? = null
        var position: Int? = null
        var game: OpapGame? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val selectName = reader.selectName(options)
            if (selectName != -1) {
                if (selectName == 0) {
                    question = questionAdapter.fromJson(reader)
                } else if (selectName == 1) {
                    answer = questionAdapter.fromJson(reader)
                } else if (selectName == 2) {
                    position = positionAdapter.fromJson(reader)
                } else if (selectName == 3) {
                    game = gameAdapter.fromJson(reader)
                }
            } else {
                // An unrecognised key is consumed name first and then value, so the loop stays
                // aligned on the next name.
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()
        // Each field is null unless its key appeared; for a repeated key the later value
        // overwrites the earlier.
        return RemoteLeaderboardFAQ(question, answer, position, game)
    }

    override fun toJson(writer: JsonWriter, remoteLeaderboardFAQ: RemoteLeaderboardFAQ?) {
        // Null values are refused; a nullSafe() wrapper would write JSON null instead.
        if (remoteLeaderboardFAQ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("question")
        questionAdapter.toJson(writer, remoteLeaderboardFAQ.question)
        writer.name("answer")
        questionAdapter.toJson(writer, remoteLeaderboardFAQ.answer)
        writer.name("position")
        positionAdapter.toJson(writer, remoteLeaderboardFAQ.position)
        writer.name("game")
        gameAdapter.toJson(writer, remoteLeaderboardFAQ.game)
        writer.endObject()
    }
}
