/*
 * Holds one tipster's profile, where every field is nullable except slips, a list of
 * TipsterUserSlip that may be empty; being a data class, it compares by value.
 */
package unnamed

data class TipsterProfile(
    val loyaltyId: String?,
    val followers: Long?,
    val following: Long?,
    val approved: Boolean?,
    val nickname: String?,
    val rank: Int?,
    val team: String?,
    val avatar: String?,
    val address: String?,
    val slips: List<TipsterUserSlip>,
    val follow: Int?,
    val performance: Double?,
    val winnability: Double?,
    val performanceAllTime: Double?,
    val winnabilityAllTime: Double?,
    val notify: Int?,
    val disapproved: Int?,
    val allTimeSlips: Int?,
    val currentSlips: Int?,
    val rating: TipsterRatingDomain?
)
