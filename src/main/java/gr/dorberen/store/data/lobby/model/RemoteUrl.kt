/*
 * Wraps one nullable URL string read from a JSON object.
 */
package gr.dorberen.store.data.lobby.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteUrl(
  val url: String?
)
