/*
 * Holds a background asset's url, status, uid, key and name, each of them nullable.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFreeGameParticipationsBackground(
  val url: String?,
  val status: String?,
  val uid: Long?,
  val key: String?,
  val name: String?,
)
