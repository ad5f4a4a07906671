/*
 * Holds one promotion: survey id, type and the raw start and end date strings, plus localized
 * description, short description and title; every field may be null.
 */
package gr.dorberen.store.data.opapplay.rewards.model

import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleStringAlt

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayPromotionData(
  val associatedSurveyId: String?,
  val promotionType: String?,
  val promotionEndDate: String?,
  val description: RemoteLocaleStringAlt?,
  val shortDescription: RemoteLocaleStringAlt?,
  val title: RemoteLocaleStringAlt?,
  val promotionStartDate: String?
)
