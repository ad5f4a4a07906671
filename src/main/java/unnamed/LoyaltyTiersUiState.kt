package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.geometry.Rect

/**
 * The tiers screen's state (LoyaltyTiersViewModel): the member's tier and the next one ([tiers], TierBuilder's), the
 * one-step tutorial over the first tier ([tutorial]) with the bounds its spotlight frames ([tierStatusPosition]), and
 * its close ([onCloseTooltip]).
 */
data class LoyaltyTiersUiState(
    val onCloseTooltip: () -> Unit,
    val tiers: SnapshotStateList<TierUiModel> = mutableStateListOf(),
    val tutorial: LoyaltyTiersTutorial = LoyaltyTiersTutorial(),
    val tierStatusPosition: MutableState<Rect?> = mutableStateOf(null),
)

/** The tiers screen's tutorial: one tooltip, shown while [tooltipVisible]. */
class LoyaltyTiersTutorial(val tooltipVisible: MutableState<Boolean> = mutableStateOf(false)) {
    val tooltip = Tooltip(
        show = tooltipVisible,
        title = StringResTextBuilder(R.string.loyalty_tiers_tooltip_title),
        body = StringResTextBuilder(R.string.loyalty_tiers_tooltip_body),
        pointerDown = false,
        hideArrow = false,
        position = 0,
        positionX = 0.5f,
    )
}
