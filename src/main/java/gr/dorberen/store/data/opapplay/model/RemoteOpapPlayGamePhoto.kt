/*
 * Wraps one nullable photo URL; it is the element type of a game's photos list.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RemoteOpapPlayGamePhoto(
  public val url: String?
)
