package unnamed

import androidx.compose.runtime.State

/** What the place-bet sheet (PlaceBetScreen) reads: vouchers to pick, the amount, the edit link, the place button. */
data class PlaceBetUiModel(
    val favoriteState: State<Boolean>?,
    val voucherCount: Int,
    val vouchers: List<LoyaltyVoucherUiItem>,
    val odds: Double,
    val betCount: Int,
    val isFavorite: Boolean,
    val storeTextRes: Int
)
