package gr.dorberen.store.ui.opapplay.rewards.model

import androidx.annotation.Keep
import unnamed.DrawableResources
import unnamed.R

@Keep
enum class OpapPlayRewardsTierUiType(
    val background: Int?,
    val benefits: List<Int>
) {
    BRONZE(
        background = DrawableResources.bronzeTierBackground,
        benefits = listOf(R.string.bronzeTierBenefits)
    ),
    SILVER(
        background = DrawableResources.silverTierBackground,
        benefits = listOf(R.string.silverTierBenefits)
    ),
    GOLD(
        background = DrawableResources.goldTierBackground,
        benefits = listOf(R.string.goldTierBenefits)
    ),
    PLATINUM(
        background = DrawableResources.platinumTierBackground,
        benefits = listOf(R.string.platinumTierBenefits)
    ),
    /**
     * UNKNOWN has no background and no benefits, so callers must handle a null background and an
     * empty list.
     */
    UNKNOWN(
        background = null,
        benefits = emptyList()
    )
}
