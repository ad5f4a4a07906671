/*
 * Groups a free game's main, participations, experiential-draw and lost-screen settings;
 * experientialdraws reuses the participations template type.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFreeGameTemplate(
  val main: RemoteFreeGameMainTemplate?,
  val participations: RemoteFreeGameParticipationsTemplate?,
  val experientialdraws: RemoteFreeGameParticipationsTemplate?,
  val lostscreen: RemoteFreeGameLostScreenTemplate?,
)
