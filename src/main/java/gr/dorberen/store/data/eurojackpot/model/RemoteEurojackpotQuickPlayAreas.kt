/*
 * Holds one quick-play area as a nullable system string and nullable numbers and specials
 * integers.
 */
package gr.dorberen.store.data.eurojackpot.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteEurojackpotQuickPlayAreas(
  val system: String?,
  val numbers: Int?,
  val specials: Int?
)
