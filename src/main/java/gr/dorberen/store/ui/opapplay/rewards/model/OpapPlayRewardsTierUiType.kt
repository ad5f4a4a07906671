package gr.dorberen.store.ui.opapplay.rewards.model

import androidx.annotation.Keep
import unnamed.DrawableResources
import unnamed.StringResources

@Keep
enum class OpapPlayRewardsTierUiType(
    val background: Int?,
    val benefits: List<Int>
) {
    BRONZE(
        background = DrawableResources.bronzeTierBackground,
        benefits = listOf(StringResources.bronzeTierBenefits)
    ),
    SILVER(
        background = DrawableResources.silverTierBackground,
        benefits = listOf(StringResources.silverTierBenefits)
    ),
    GOLD(
        background = DrawableResources.goldTierBackground,
        benefits = listOf(StringResources.goldTierBenefits)
    ),
    PLATINUM(
        background = DrawableResources.platinumTierBackground,
        benefits = listOf(StringResources.platinumTierBenefits)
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
