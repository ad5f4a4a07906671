package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome

/**
 * A market's outright outcomes, one row each with its price, as the competition outrights draw
 * them ([OutcomeCompetitionOutrights]); a tap adds the outcome to the bet slip.
 */
@Composable
fun OutrightOutcomes(
    outcomes: List<MarketOutcome>,
    addEventToBetSlip: (EventOutcome) -> Unit,
    selectedEvents: ListSlice<EventOutcome>,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
) {
    val outcomeModels = remember(outcomes) {
        outcomes.map {
            it.toSelectionModel(
                eventSuspended = it.eventOutcome.eventSuspended,
                marketSuspended = it.eventOutcome.marketSuspended,
                eventDisplayed = true,
                marketDisplayed = true,
                handicapValue = it.eventOutcome.handicapValue,
                marketGroupCode = null,
                homeTeamName = null,
                awayTeamName = "",
                drawName = "",
                marketSubType = it.subType,
                eventCategoryId = null,
            )
        }
    }
    OutcomeCompetitionOutrights(outcomeModels, addEventToBetSlip, selectedEvents, modifier, isLoading = isLoading)
}
