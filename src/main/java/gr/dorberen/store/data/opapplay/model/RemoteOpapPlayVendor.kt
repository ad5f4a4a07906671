/*
 * Holds one vendor entry read from JSON; every field may be null when its key is absent.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayVendor(
  val id: Long?,
  val tag: String?,
  val type: String?,
  val vendor: RemoteLocaleString?,
  val img: RemoteLocaleString?
)
