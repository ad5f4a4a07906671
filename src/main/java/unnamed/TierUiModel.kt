package unnamed

import androidx.compose.ui.graphics.Brush

/**
 * A tier as the tiers screen shows it (TierBuilder's): whether it is the member's or the next ([title]), the coins the
 * next one asks ([amount], null for the member's), its rank, name, icon, colours, description and rates.
 */
data class TierUiModel(
    val title: LabelResolver,
    val amount: String?,
    val rank: String,
    val name: String,
    val iconUrl: String,
    val linearGradientColor: Brush,
    val description: String,
    val rates: List<LoyaltyTierRateUiItem>,
)
