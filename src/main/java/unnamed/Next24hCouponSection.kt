/*
 * Renders the next-24-hours coupon as a lazy list item. It combines the coupon view model's
 * collected state with the event slice, sport names from the home state and the caller's click
 * handlers. Outcome clicks go to the bet slip view model, and coupon events go back to the coupon
 * view model.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.next_24h_coupon.HomeNext24hCouponViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.next_24h_coupon.homeNext24hCoupon

internal class Next24hCouponSection(
    private val homeNext24hCouponViewModel: HomeNext24hCouponViewModel,
    private val next24hImportantEvents: ListSlice<EventOutcome>,
    private val betSlipViewModel: BetSlipViewModel,
    private val onTournamentClicked: (String) -> Unit,
    private val onEventClick: (eventArguments: EventArguments, sportDetails: SportDetails) -> Unit,
    private val onSeeAllClick: () -> Unit,
    private val displayedTournamentNames: List<String>,
    private val homeState: State<HomeState>,
) {
    /**
     * The getter is composable, so each read collects the flow inside the current composition. It
     * can only be read from composable code such as renderItem.
     */
    private val state @Composable get() = homeNext24hCouponViewModel.state.collectAsState()

    @Composable
    fun LazyItemScope.renderItem() {
        val uiState by state
        // homeState.value is read during composition, so a change to the home state's sport names
        // recomposes this item.
        homeNext24hCoupon(
            state = uiState,
            eventsToDisplay = next24hImportantEvents,
            sportNames = homeState.value.sportNames,
            onEvent = homeNext24hCouponViewModel::onEvent,
            onEventOutcomeClick = { betSlipViewModel.addEventToBetSlip(it) },
            onTournamentClicked = onTournamentClicked,
            onEventClick = onEventClick,
            onSeeAllClick = onSeeAllClick,
            displayedTournamentNames = displayedTournamentNames
        )
    }
}
