/*
 * Builds one lazy-list item for a market coupon by gathering its inputs and calling
 * renderPopularCompetition. The coupon comes from coupons at the given index, and the left chips
 * come from getHotBetOutcomes over the shared state. The right chips, the show-more action and the
 * markets list pass through unchanged, while the view models and onSelect are wrapped in callback
 * objects kept with remember.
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

internal class LiveMarketsItemContent(
    private val coupons: List<CouponModel>,
    private val betSlipViewModel: BetSlipViewModel,
    private val sportScreenViewModel: SportScreenViewModel,
    private val chipsState: ImmutableList<String>,
    private val onShow: () -> Unit,
    private val onSelect: (String, String) -> Unit,
    private val markets: List<Any?>,
    private val state: State<ImmutableList<EventOutcome>>
) {

    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        // An index outside coupons throws IndexOutOfBoundsException.
        val coupon = coupons[index]
        val chips = getHotBetOutcomes(state)
        val addEvent = remember(betSlipViewModel) { AddEventToBetSlipRef(betSlipViewModel) }
        // This is read on every run of renderItem rather than remembered, so a changed language
        // code appears on the next recomposition.
        val languageCode = sportScreenViewModel.getLanguageCode()
        // A single live event makes the whole coupon count as live; with no events the flag is
        // false.
        val isLive = coupon.getEvents().value.any { evs -> evs.isLive() }
        val filter = remember(sportScreenViewModel) { RegionFlagUrlMapper(sportScreenViewModel) }
        val onOutcome = remember(sportScreenViewModel) { OutcomeSelectedRef(sportScreenViewModel) }
        val onHotBetOutcome = remember(onSelect) { HotBetOutcomeSelectedCallback(onSelect) }
        val onSpecialBetOutcome = remember(sportScreenViewModel) {
            SpecialBetOutcomeSelectedRef(sportScreenViewModel)
        }
        renderPopularCompetition(
            couponModel = coupon,
            leftChips = chips,
            rightChips = chipsState,
            onShowMore = onShow,
            addEventToBetSlip = addEvent,
            onOutcomeSelected = onOutcome,
            onHotBetOutcomeSelected = onHotBetOutcome,
            onSpecialBetOutcomeSelected = onSpecialBetOutcome,
            languageCode = languageCode,
            onInfoClick = markets,
            onFilter = filter,
            eventWillBeLive = isLive
        )
    }
}
