/*
 * Holds a lost-screen template's id, type, texts and game list as read from JSON; every property
 * is nullable, so an absent key becomes null.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleString
import gr.dorberen.store.domain.game.OpapGame

@JsonClass(generateAdapter = true)
data class RemoteFreeGameLostScreenTemplate(
  val id: Int?,
  val description: RemoteLocaleString?,
  val type: String?,
  val games: List<OpapGame>?,
  val title: RemoteLocaleString?,
)
