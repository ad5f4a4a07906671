/*
 * Renders a light-themed column holding one event card carousel, announced to accessibility
 * services by a single title. While the state is Loading the carousel receives placeholder items
 * instead of the real ones; the selection, hot-bet and click callbacks pass straight through.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import kotlinx.collections.immutable.ImmutableList

@Composable
fun EventCards(
    uiState: EventCardsUiState,
    selectedEvents: ImmutableList<EventOutcome>,
    hotBetOutcomes: ImmutableList<String>,
    addEventToBetSlip: (EventOutcome) -> Unit,
    onEventClick: (EventArguments, SportDetails) -> Unit,
    onPromotionClick: (String) -> Unit,
    onOutrightEventClicked: (String) -> Unit
) {
    // Theme mode is fixed to LIGHT rather than taken from a parameter.
    val theme = generalTheme(themeMode = ThemeMode.LIGHT)
    val a11yTitle = stringResource(R.string.event_cards_a11y_title)

    // Keyed on loadingState so the derived flag is rebuilt whenever the state changes; it is true
    // only for LoadingState.Loading.
    val isLoading = remember(uiState.loadingState) {
        derivedStateOf { uiState.loadingState == LoadingState.Loading }
    }

    Column(
        modifier = Modifier
            .background(theme.screenBackground)
            .semantics {
                contentDescription = a11yTitle
            }
    ) {
        // loadingState is forwarded alongside the items, including when placeholders replace
        // uiState.items.
        EventCardCarousel(
            items = if (isLoading.value) loadingStatePlaceholderItems() else uiState.items,
            selectedEvents = selectedEvents,
            hotBetOutcomes = hotBetOutcomes,
            addEventToBetSlip = addEventToBetSlip,
            onEventClick = onEventClick,
            onOutrightEventClicked = onOutrightEventClicked,
            onPromotionClick = onPromotionClick,
            loadingState = uiState.loadingState,
        )
    }
}
