/*
 * Renders one coupon of a lazy list by taking the coupon at the given index and handing it to
 * CollapsibleRegion, along with remembered callbacks that turn tournament clicks and chip updates
 * into view model events.
 */
package gr.dorberen.ui.presentation.main_activity.screens.myCoupons

import unnamed.MyCouponsUiState

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class CouponItemRenderer(
    private val coupons: List<CouponItem>,
    private val uiState: MyCouponsUiState,
    private val theme: AllScreenTheme,
    private val viewModel: MyCouponsViewModel
) {
    @Composable
    fun renderItem(item: LazyItemScope, index: Int) {
        val coupon = coupons[index]
        // parseInt needs count to be a plain decimal such as "2", which gives index 2; any other
        // text throws NumberFormatException.
        val expandedIndex = Integer.parseInt(uiState.myCouponModel.count)
        val showDatePicker = remember { NoOpTextCallback }
        val onSelectionChanged = remember(viewModel) { TournamentSelectionCallback(viewModel) }
        val onClick = remember(viewModel) { TournamentClickCallback(viewModel) }
        CollapsibleRegion(
            theme = theme,
            coupon = coupon,
            showDatePicker = showDatePicker,
            chipsEnabled = true,
            onClick = onClick,
            onChipsUpdated = onSelectionChanged,
            displayDatePicker = true,
            index = expandedIndex
        )
    }
}
