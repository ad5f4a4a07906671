/*
 * Carries the rewards payload: tier ids and point figures as nullable strings, tier names as
 * RemoteLocaleStringAlt, and the two Ms-suffixed values as nullable Long.
 */
package gr.dorberen.store.data.opapplay.rewards.model

import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleStringAlt

/**
 * No property has a default, so the generated adapter supplies null for any key the JSON leaves
 * out.
 */
@JsonClass(generateAdapter = true)
data class RemoteOpapPlayRewardsData(
    val currentTierAchieved: String?,
    val currentTierId: String?,
    val currentTierName: RemoteLocaleStringAlt?,
    val nextTierId: String?,
    val nextTierName: RemoteLocaleStringAlt?,
    val pointsThresholdNeededToAchieveTheNextTier: String?,
    val pointsThresholdNeededToAchieveTheTier: String?,
    val redeemablePoints: String?,
    val redeemablePointsExpiringAtEndOfCalendarDay: String?,
    val redeemablePointsExpiringAtEndOfCalendarMonth: String?,
    val tierPoints: String?,
    val tierRecalculationDate: String?,
    val currentServerUTCTimeMs: Long?,
    val msToExpirePassword: Long?,
)
