/*
 * Carries a tint and a color value, each a nullable string.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFreeGameTint(
  val tint: String?,
  val color: String?,
)
