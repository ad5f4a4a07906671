/*
 * Sealed set of coupon events for exhaustive handling: the two chip events carry their selection
 * (a market chip with its sport name, or a sport chip id), and the other three carry no data.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.next_24h_coupon

import unnamed.ChipModel

sealed class CouponEvent {
    data class OnSelectedMarketChip(
        val selectedMarketChip: ChipModel,
        val sportName: String,
    ) : CouponEvent()

    data class OnSelectedSportChip(
        val selectedSportChipId: String,
    ) : CouponEvent()

    data object FetchData : CouponEvent()

    data object FetchAssetsConfig : CouponEvent()

    data object UnsubscribeEvents : CouponEvent()
}
