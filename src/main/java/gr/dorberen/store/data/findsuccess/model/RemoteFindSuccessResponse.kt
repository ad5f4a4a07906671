/*
 * The top-level reply holds a nullable ticket, the png progress object and the dailyreward
 * integer.
 */
package gr.dorberen.store.data.findsuccess.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFindSuccessResponse(
  val ticket: RemoteFindSuccessTicket?,
  val png: RemoteFindSuccessLoyaltyProgress?,
  @Json(name = "dailyreward")
  val dailyRewardEligible: Int?
)
