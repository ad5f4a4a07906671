/*
 * Bundles the parts of a free-game template read from JSON: configuration, texts, level, card,
 * lobby and sound. Each part is nullable and stays null when its key is missing.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

@JsonClass(generateAdapter = true)
data class RemoteFreeGameMainTemplate(
  val game: RemoteFreeGameConfiguration?,
  val description: RemoteLocaleString?,
  val title: RemoteLocaleString?,
  val level: RemoteFreeGameLevelTemplate?,
  val card: RemoteFreeGameCardTemplateModel?,
  val lobby: RemoteFreeGameLobbyTemplate?,
  val sound: RemoteFreeGameSoundTemplate?,
)
