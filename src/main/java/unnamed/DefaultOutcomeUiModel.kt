package unnamed

import androidx.compose.runtime.mutableStateOf
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome

/** An empty outcome: what a market group or a goalscorer column holds before one is picked. */
fun defaultOutcomeUiModel(): OutcomeUiModel = OutcomeUiModel(
    id = "",
    displayOrder = 0,
    description = mutableStateOf(""),
    name = "",
    isDummy = true,
    boosted = false,
    subType = "",
    eventSuspended = mutableStateOf(false),
    marketSuspended = mutableStateOf(false),
    suspended = mutableStateOf(false),
    eventDisplayed = mutableStateOf(false),
    marketDisplayed = mutableStateOf(false),
    displayed = mutableStateOf(false),
    hasLines = false,
    homeScore = 0,
    awayScore = 0,
    prices = emptyList(),
    categoryType = CategoryType.UNKNOWN,
    eventOutcome = EventOutcome(),
    runnerNumber = null,
    places = null,
)
