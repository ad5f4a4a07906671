/*
 * Renders one upcoming-market coupon of a lazy list through renderPopularCompetition. It combines
 * the coupon at the index, the hot-bet chips from getHotBetOutcomes over state, the language code
 * and the pass-through chips, show-more action and markets list with callback objects built from
 * both view models and onSelect. Unlike the live variants, it computes no live flag and passes no
 * eventWillBeLive argument.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel
import kotlinx.collections.immutable.ImmutableList
import unnamed.CouponModel
import unnamed.renderPopularCompetition

/**
 * The constructor takes betSlipViewModel after onShow, a different position from the live item
 * classes, so positional calls must follow this order.
 */
internal class UpcomingMarketsItemContent(
    private val coupons: List<CouponModel>,
    private val sportScreenViewModel: SportScreenViewModel,
    private val chipsState: ImmutableList<String>,
    private val onShow: () -> Unit,
    private val betSlipViewModel: BetSlipViewModel,
    private val onSelect: (String, String) -> Unit,
    private val markets: List<Any?>,
    private val state: State<ImmutableList<EventOutcome>>
) {

    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException for an index outside coupons.
        val coupon = coupons[index]
        val chips = getHotBetOutcomes(state)
        val languageCode = sportScreenViewModel.getLanguageCode()
        // Remembered per view model, so recomposition reuses the same callback object until the
        // view model instance changes.
        val filter = remember(sportScreenViewModel) { UpcomingRegionFlagUrlRef(sportScreenViewModel) }
        val addOutcome = remember(betSlipViewModel) { EventOutcomeBetSlipAdder(betSlipViewModel) }
        val onOutcome = remember(sportScreenViewModel) { UpcomingOutcomeSelectedRef(sportScreenViewModel) }
        val onHotBetOutcome = remember(onSelect) { UpcomingHotBetOutcomeSelectedCallback(onSelect) }
        val onSpecialBetOutcome = remember(sportScreenViewModel) {
            UpcomingSpecialBetOutcomeSelectedRef(sportScreenViewModel)
        }
        renderPopularCompetition(
            couponModel = coupon,
            leftChips = chips,
            rightChips = chipsState,
            onShowMore = onShow,
            addEventToBetSlip = addOutcome,
            onOutcomeSelected = onOutcome,
            onHotBetOutcomeSelected = onHotBetOutcome,
            onSpecialBetOutcomeSelected = onSpecialBetOutcome,
            languageCode = languageCode,
            onInfoClick = markets,
            onFilter = filter
        )
    }
}
