/*
 * Holds a sound entry's url and name, both nullable.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFreeGameSoundMainTemplate(
  val url: String?,
  val name: String?,
)
