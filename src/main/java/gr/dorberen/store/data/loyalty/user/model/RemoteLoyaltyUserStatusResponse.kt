/*
 * Carries two nullable integers, code and status, mapped by a generated Moshi adapter.
 */
package gr.dorberen.store.data.loyalty.user.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RemoteLoyaltyUserStatusResponse(
  public val code: Int?,
  public val status: Int?
)
