/*
 * Holds one limit record: userId, a start and end as Long, period, type and a Long value, all
 * nullable.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RemoteOpapPlayLimitData(
  public val userId: String?,
  public val startDate: Long?,
  public val endDate: Long?,
  public val period: String?,
  public val type: String?,
  public val value: Long?
)
