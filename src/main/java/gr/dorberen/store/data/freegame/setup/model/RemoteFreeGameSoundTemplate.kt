/*
 * Wraps the nullable main sound entry of a free game's sound settings.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFreeGameSoundTemplate(
  val main: RemoteFreeGameSoundMainTemplate?,
)
