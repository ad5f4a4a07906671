package unnamed

import androidx.annotation.StringRes

/** A titled group of the my-rewards list (active, redeemed, expired, or the filtered result). */
data class LoyaltySection(
    @StringRes val titleRes: Int,
    val items: List<LoyaltyItem>,
)
