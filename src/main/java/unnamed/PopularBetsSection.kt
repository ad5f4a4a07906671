/*
 * Renders the popular bets block as a lazy list item. It passes the view model, the bets slice and
 * the home state's sport names, and routes clicks to the bet slip or to the caller.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.popular_bets.PopularBetsViewModel

internal class PopularBetsSection(
    private val popularBetsViewModel: PopularBetsViewModel,
    private val popularBets: ListSlice<EventOutcome>,
    private val betSlipViewModel: BetSlipViewModel,
    private val onEventClick: (eventArguments: EventArguments, sportDetails: SportDetails) -> Unit,
    private val homeState: State<HomeState>,
) {
    @Composable
    fun LazyItemScope.renderItem() {
        // The padding is 16 dp at the top and both sides, with none at the bottom.
        PopularBets(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 16.dp,
                    end = 16.dp,
                    start = 16.dp
                ),
            model = popularBetsViewModel,
            eventsToDisplay = popularBets,
            sportNames = homeState.value.sportNames,
            onEventOutcomeClick = { betSlipViewModel.addEventToBetSlip(it) },
            onEventClick = { eventArguments, sportDetails ->
                onEventClick(eventArguments, sportDetails)
            }
        )
    }
}
