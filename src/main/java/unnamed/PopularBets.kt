/*
 * Renders the home's popular bets section from the view model's two StateFlows, and draws nothing
 * unless loading is idle and bets exist. Each bet's row opens its event with status, match id and
 * sport. Its outcome button reports taps through onEventOutcomeClick. sportNames overrides a bet's
 * sport name where it has that sport id.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.popular_bets.PopularBetsViewModel

/**
 * The home's popular bets: each event's first market and outcome, as the view model lists them. A tap
 * on the outcome adds it to the slip, a tap on the event opens it. Nothing shows until they load, nor
 * when there are none.
 */
@Composable
fun PopularBets(
    modifier: Modifier = Modifier,
    model: PopularBetsViewModel,
    eventsToDisplay: ListSlice<EventOutcome>,
    sportNames: Map<String, String>,
    onEventOutcomeClick: (EventOutcome) -> Unit,
    onEventClick: (eventArguments: EventArguments, sportDetails: SportDetails) -> Unit,
) {
    // Both flows are collected as state, so a change in either one recomposes the section.
    val loadingState by model.uiState.collectAsState()
    val popularBets by model.popularBets.collectAsState()
    // Any LoadingState other than Idle hides the whole section, header included, and so does an
    // empty list.
    if (loadingState != LoadingState.Idle || popularBets.isEmpty()) return
    Column(modifier = modifier) {
        HomeContentItemHeader(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.popular_bets_title),
            color = SBTheme.colors.textPrimary,
            iconRes = SBIcons.Popular,
        )
        popularBets.forEach { bet ->
            val sportName = sportNames[bet.sportId] ?: bet.sportName
            // clickable comes before padding, so the whole padded row takes the tap.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onEventClick(EventArguments(bet.status, bet.matchId), SportDetails(bet.sportId, sportName)) }
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight lets the text take the leftover width while the outcome keeps its
                // fixed 72 dp.
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = bet.matchName, color = SBTheme.colors.textPrimary)
                    // For example, a bet named Result with the flag 1 shows as "Result: 1".
                    Text(text = "${bet.betName}: ${bet.betFlag}", color = SBTheme.colors.textSecondary)
                }
                // Rows without a roleName show no outcome button but still open the event. The
                // button shows as selected when eventsToDisplay already holds the same outcome.
                bet.roleName?.let { outcome ->
                    Outcome(
                        outcome = outcome,
                        isSelected = eventsToDisplay.containsSameOutcome(outcome.eventOutcome),
                        isHotBet = false,
                        theme = OutcomeTheme.LIGHT,
                        modifier = Modifier.width(72.dp),
                        addToBetSlip = onEventOutcomeClick,
                        showDescription = false,
                    )
                }
            }
        }
    }
}
