/*
 * Renders one coupon of a lazy list as a popular-competition block. For the given index it takes
 * the coupon, the chips that getHotBetOutcomes produces from the shared state, the view model's
 * language code and a live flag. It then wraps the bet-slip view model, the sport view model and
 * onSelect in callback objects and passes everything to renderPopularCompetition.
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

internal class LiveEventsItemContent(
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
        // Throws IndexOutOfBoundsException when index is outside coupons.
        val coupon = coupons[index]
        val chips = getHotBetOutcomes(state)
        // Each remember is keyed on the object it wraps. It keeps one callback instance across
        // recompositions and builds a new one only when that object changes.
        val addEvent = remember(betSlipViewModel) { AddEventToBetSlipRef2(betSlipViewModel) }
        val languageCode = sportScreenViewModel.getLanguageCode()
        val onRegion = remember(sportScreenViewModel) { RegionFlagUrlRef2(sportScreenViewModel) }
        // True if at least one event in the coupon is live; an empty event list gives false.
        val isLive = coupon.getEvents().value.any { evs -> evs.isLive() }
        val onOutcome = remember(sportScreenViewModel) { OutcomeSelectedRef2(sportScreenViewModel) }
        val onHotBetOutcome = remember(onSelect) { HotBetOutcomeSelectedCallback2(onSelect) }
        val onSpecialBetOutcome = remember(sportScreenViewModel) {
            SpecialBetOutcomeSelectedRef2(sportScreenViewModel)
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
            onFilter = onRegion,
            eventWillBeLive = isLive
        )
    }
}
