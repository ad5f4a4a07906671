package unnamed

import androidx.annotation.StringRes

/** One titled group of the loyalty draws lobby (daily, weekly, monthly draws), in the order shown. */
data class DrawSection(
    @StringRes val titleRes: Int,
    val items: List<LoyaltyDrawUiItem>,
)
