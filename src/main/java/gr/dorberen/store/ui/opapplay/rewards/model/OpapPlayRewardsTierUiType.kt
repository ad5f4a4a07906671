/*
 * Links each loyalty tier to a drawable for its background and to a list of string resource ids
 * for its benefits. Every named tier has exactly one benefit string.
 */
package gr.dorberen.store.ui.opapplay.rewards.model

import androidx.annotation.Keep
import unnamed.R

@Keep
enum class OpapPlayRewardsTierUiType(
    val background: Int?,
    val benefits: List<Int>
) {
    BRONZE(
        background = R.drawable.bronzeTierBackground,
        benefits = listOf(R.string.bronzeTierBenefits)
    ),
    SILVER(
        background = R.drawable.silverTierBackground,
        benefits = listOf(R.string.silverTierBenefits)
    ),
    GOLD(
        background = R.drawable.goldTierBackground,
        benefits = listOf(R.string.goldTierBenefits)
    ),
    PLATINUM(
        background = R.drawable.platinumTierBackground,
        benefits = listOf(R.string.platinumTierBenefits)
    ),
    /**
     * The fallback tier has no background and no benefits, so code that reads background must
     * handle null.
     */
    UNKNOWN(
        background = null,
        benefits = emptyList()
    )
}
