/*
 * Sealed set of events for the next-24h coupon screen, covering data loading, unsubscribing and
 * the sort, market, sport and time-range filters; the variants with arguments are data classes, so
 * they compare by value.
 */
package gr.dorberen.ui.presentation.main_activity.screens.next_24h_coupon

import unnamed.ChipModel
import unnamed.TimeRange

sealed class Next24hCouponEvent {
    /**
     * The sport id may be null, so fetching does not require a sport to be chosen.
     */
    data class FetchData(val selectedSportId: String?) : Next24hCouponEvent()
    data object FetchAssetsConfig : Next24hCouponEvent()
    data object UnsubscribeEvents : Next24hCouponEvent()
    data class OnSelectedSortByChip(val selectedSortByChipId: String) : Next24hCouponEvent()
    data class OnSelectedMarketChip(val selectedMarketChip: ChipModel) : Next24hCouponEvent()
    data class OnSelectedSportChip(val selectedSportChipId: String) : Next24hCouponEvent()
    data class OnSelectedNextDuration(val selectedNextDuration: TimeRange) : Next24hCouponEvent()
}
