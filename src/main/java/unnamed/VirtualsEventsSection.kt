package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome

/**
 * Reads the State value during composition, so the calling item recomposes whenever it changes.
 */
private fun isMyBetSelected(state: State<Boolean>) = state.value

fun LazyListScope.virtualsEventsSection(
    isVirtualRacing: Boolean = false,
    events: ListSlice<EventUiModel>,
    featuredEvent: EventUiModel?,
    selectedEventsState: State<ListSlice<EventOutcome>>,
    hotBetOutcomes: ListSlice<String>,
    goToHotBets: () -> Unit,
    eventTitle: @Composable (EventUiModel) -> String,
    addEventToBetSlip: (EventOutcome) -> Unit,
    onEventClick: (EventUiModel) -> Unit,
    showBetSlipControls: Boolean = false,
    myBetsEventIds: List<String>,
    showLoyaltyMark: Boolean,
) {
    // Event ids become item keys and must be unique within events, because Compose rejects
    // duplicate keys.
    itemsIndexed(
        items = events,
        key = { _, event -> event.id },
        contentType = { _, _ -> null },
    ) { index, event ->
        val myBetsContains = remember(myBetsEventIds) {
            derivedStateOf { myBetsEventIds.contains(event.id) }
        }
        if (isVirtualRacing) {
            // Racing layout: a missing start timestamp is passed on as 0L.
            virtualRacingEventSection(
                title = event.tournamentName,
                subTitle = event.name,
                startTime = event.startTimeStamp ?: 0L,
                marketCount = event.marketCount,
                themeStyle = sportEventSectionTheme(
                    themMode = ThemeMode.DARK,
                ),
                isLastItem = index != events.lastIndex,
                onClick = remember(onEventClick, event) {
                    {
                        // The lambda is remembered per callback and event, so recompositions hand
                        // the section the same instance.
                        onEventClick(event)
                    }
                },
                showLoyaltyMark = isMyBetSelected(myBetsContains),
            )
        } else {
            // Reading selectedEventsState.value here ties each row's recomposition to selection
            // changes.
            sportEventSection(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp),
                event = event,
                selectedEvents = selectedEventsState.value,
                hotBetOutcomes = hotBetOutcomes,
                goToHotBets = goToHotBets,
                title = eventTitle(event),
                themeStyle = sportEventSectionTheme(ThemeMode.DARK),
                isLastItem = index != events.lastIndex || featuredEvent != null,
                onEventClick = remember(onEventClick, event) {
                    {
                        onEventClick(event)
                    }
                },
                addEventToBetSlip = remember(addEventToBetSlip) {
                    {
                        // Keyed only on addEventToBetSlip, because the outcome arrives as the
                        // argument rather than being captured.
                        addEventToBetSlip(it)
                    }
                },
                showBetSlipControls = showBetSlipControls,
                showLoyaltyMark = isMyBetSelected(myBetsContains),
                position = index,
                showQuickOdds = showLoyaltyMark,
            )
        }
    }

    // The featured event is shown as an extra item after the event list.
    if (featuredEvent != null) {
        // An unkeyed extra item placed after the list. It always reports position 1, and its event
        // click does nothing.
        item {
            val myBetsContains = remember(myBetsEventIds) {
                derivedStateOf { myBetsEventIds.contains(featuredEvent.id) }
            }
            sportEventSection(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp),
                event = featuredEvent,
                selectedEvents = selectedEventsState.value,
                hotBetOutcomes = hotBetOutcomes,
                goToHotBets = goToHotBets,
                themeStyle = sportEventSectionTheme(
                    themMode = ThemeMode.DARK,
                ),
                isLastItem = false,
                showDivider = false,
                headerTitle = stringResource(id = StringConstants.featuredEventTitle),
                isCompact = false,
                addEventToBetSlip = remember(addEventToBetSlip) {
                    {
                        addEventToBetSlip(it)
                    }
                },
                showBetSlipControls = showBetSlipControls,
                onEventClick = remember { {} },
                showLoyaltyMark = isMyBetSelected(myBetsContains),
                position = 1,
                showQuickOdds = showLoyaltyMark,
            )
        }
    }
}
