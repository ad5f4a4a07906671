/*
 * Holds one exclusion entry: nullable start and end values stored as Long, and a nullable
 * OpapPlayExclusionType.
 */
package gr.dorberen.store.data.opapplay.login.model

import com.squareup.moshi.JsonClass
import gr.dorberen.store.domain.opapplay.exclusion.entity.OpapPlayExclusionType

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayPlayerExclusion(
  val startDate: Long?,
  val endDate: Long?,
  val exclusionType: OpapPlayExclusionType?,
)
