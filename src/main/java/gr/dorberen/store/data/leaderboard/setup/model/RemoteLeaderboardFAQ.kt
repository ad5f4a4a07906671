/*
 * Holds one FAQ entry decoded from JSON: question and answer as RemoteLocaleString, plus a
 * position and an OpapGame, all nullable.
 */
package gr.dorberen.store.data.leaderboard.setup.model

import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleString
import gr.dorberen.store.domain.game.OpapGame

@JsonClass(generateAdapter = true)
data class RemoteLeaderboardFAQ(
    val question: RemoteLocaleString?,
    val answer: RemoteLocaleString?,
    val position: Int?,
    val game: OpapGame?
)
