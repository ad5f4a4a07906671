/*
 * Adds a virtual-sports section to a lazy list: one keyed row per event, then an optional featured
 * event item. The isVirtualRacing flag picks the layout. The racing layout has no title and fixed
 * non-live settings. The standard layout has an optional title, the event's live flag and bet-slip
 * controls. Every row reads the shared selected-outcomes state, so selection changes recompose
 * visible rows. Each row also derives its own My Bets flag from myBetsEventIds. Click callbacks
 * are remembered per callback and event, so rows receive stable lambdas.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome

/**
 * Reading value during composition subscribes the calling row to the state, so the row recomposes
 * when the derived flag changes.
 */
private fun isMyBetSelected(state: State<Boolean>) = state.value

/**
 * Being an extension on LazyListScope, it only emits items and must be called inside a lazy list's
 * content block; isVirtualRacing and showBetSlipControls default to false.
 */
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
    // Keying items by event.id lets a row's remembered state follow its event when the list
    // reorders. Ids must be unique within events, because lazy lists reject duplicate keys. A null
    // contentType puts every row in one reuse pool.
    itemsIndexed(
        items = events,
        key = { _, event -> event.id },
        contentType = { _, _ -> null },
    ) { index, event ->
        val myBetsContains = remember(myBetsEventIds) {
            // This is re-created only when myBetsEventIds changes; event needs no remember key
            // because the item key ties this slot to one event id. Example: ids [a, b] with event
            // b give true, and a new list [a] gives false.
            derivedStateOf { myBetsEventIds.contains(event.id) }
        }
        // Racing rows take no modifier and draw no title. They pass addEventToBetSlip through
        // unwrapped and force isLive, live stats and multiple markets off.
        if (isVirtualRacing) {
            // Racing layout: a missing start timestamp is passed on as 0L.
            // The racing row (VirtualRacingEventSection, unnamed/SportEventItemComposables.kt) is not in the build: a
            // race shows as the event lists' row, its name and start, a tap opening it.
            // virtualRacingEventSection(
            //     title = event.tournamentName,
            //     subTitle = event.name,
            //     startTime = event.startTimeStamp ?: 0L,
            //     marketCount = event.marketCount,
            //     themeStyle = sportEventSectionTheme(
            //         themMode = ThemeMode.DARK,
            //     ),
            //     isLastItem = index != events.lastIndex,
            //     onClick = remember(onEventClick, event) {
            //         {
            //             // The lambda is remembered per callback and event, so recompositions hand
            //             // the section the same instance.
            //             onEventClick(event)
            //         }
            //     },
            //     showLoyaltyMark = isMyBetSelected(myBetsContains),
            // )
            val theme = rememberSportEventSectionTheme(ThemeMode.DARK)
            // The divider goes on every row but the last: with three events, indices 0 and 1 get
            // one and index 2 does not, even when a featured event follows.
            SportEventRow(
                index = index,
                event = event,
                sportDetails = SportDetails(event.sportId, event.sportName),
                onEventClick = remember(onEventClick, event) { { _: String, _: SportDetails -> onEventClick(event) } },
                selectedEvents = selectedEventsState.value,
                hotBetOutcomes = hotBetOutcomes,
                addEventToBetSlip = addEventToBetSlip,
                showMultipleMarkets = false,
                useAlternativeStatusText = false,
                isLive = false,
                isLiveStatsEnabled = false,
                isLiveStatsExpanded = false,
                onShowLiveStatsClicked = { _, _ -> },
                showDivider = index != events.lastIndex,
                language = "",
                backgroundColor = theme.eventBackgroundColor,
                sportEventSectionTheme = theme,
                outcomeTheme = OutcomeTheme.DARK,
                isInMyBets = isMyBetSelected(myBetsContains),
                goToHotBets = goToHotBets,
            )
        } else {
            // Reading selectedEventsState.value here ties each row's recomposition to selection
            // changes.
            // The event lists' row (SportEventRow) draws the match: its start, teams, presented market's outcomes.
            val theme = rememberSportEventSectionTheme(ThemeMode.DARK)
            // eventTitle is composable, so it is called inside the item for each event on every
            // composition of that row.
            val title = eventTitle(event)
            // An empty title leaves out the header text entirely rather than leaving a padded
            // blank line.
            if (title.isNotEmpty()) {
                Text(title, Modifier.padding(horizontal = 16.dp, vertical = 4.dp), color = theme.tournamentTextColor, style = SBTheme.typography.bodySmall)
            }
            // Unlike the racing row, the divider also shows under the last event when a featured
            // event follows: three events plus a featured one give dividers at indices 0, 1 and 2.
            // addEventToBetSlip is wrapped in a lambda remembered only on the callback.
            SportEventRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp),
                index = index,
                event = event,
                sportDetails = SportDetails(event.sportId, event.sportName),
                selectedEvents = selectedEventsState.value,
                hotBetOutcomes = hotBetOutcomes,
                goToHotBets = goToHotBets,
                sportEventSectionTheme = theme,
                showDivider = index != events.lastIndex || featuredEvent != null,
                onEventClick = remember(onEventClick, event) {
                    { _: String, _: SportDetails ->
                        onEventClick(event)
                    }
                },
                addEventToBetSlip = remember(addEventToBetSlip) {
                    { outcome: EventOutcome ->
                        addEventToBetSlip(outcome)
                    }
                },
                showMultipleMarkets = showBetSlipControls,
                useAlternativeStatusText = false,
                isLive = event.live,
                isLiveStatsEnabled = false,
                isLiveStatsExpanded = false,
                onShowLiveStatsClicked = { _, _ -> },
                language = "",
                backgroundColor = theme.eventBackgroundColor,
                outcomeTheme = OutcomeTheme.DARK,
                isInMyBets = isMyBetSelected(myBetsContains),
            )
        }
    }

    // The featured event is shown as an extra item after the event list.
    if (featuredEvent != null) {
        // An unkeyed extra item placed after the list. It always reports position 1, and its event
        // click opens the featured event.
        item {
            // This is keyed on both the list and featuredEvent.id because this unkeyed item's slot
            // can stay in place while the featured event changes.
            val myBetsContains = remember(myBetsEventIds, featuredEvent.id) {
                derivedStateOf { myBetsEventIds.contains(featuredEvent.id) }
            }
            val theme = rememberSportEventSectionTheme(ThemeMode.DARK)
            // The bold header comes from a string resource and is always shown, unlike event
            // titles, which may be left out.
            Text(
                stringResource(id = R.string.featuredEventTitle),
                Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                color = theme.tournamentTextColor,
                style = SBTheme.typography.bodyBold,
            )
            // The featured row draws no divider because it ends the section; the last list row
            // draws the separating divider instead.
            SportEventRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp),
                index = 1,
                event = featuredEvent,
                sportDetails = SportDetails(featuredEvent.sportId, featuredEvent.sportName),
                selectedEvents = selectedEventsState.value,
                hotBetOutcomes = hotBetOutcomes,
                goToHotBets = goToHotBets,
                sportEventSectionTheme = theme,
                showDivider = false,
                addEventToBetSlip = remember(addEventToBetSlip) {
                    { outcome: EventOutcome ->
                        addEventToBetSlip(outcome)
                    }
                },
                showMultipleMarkets = showBetSlipControls,
                useAlternativeStatusText = false,
                isLive = featuredEvent.live,
                isLiveStatsEnabled = false,
                isLiveStatsExpanded = false,
                onShowLiveStatsClicked = { _, _ -> },
                language = "",
                backgroundColor = theme.eventBackgroundColor,
                outcomeTheme = OutcomeTheme.DARK,
                onEventClick = remember(onEventClick, featuredEvent) { { _: String, _: SportDetails -> onEventClick(featuredEvent) } },
                isInMyBets = isMyBetSelected(myBetsContains),
            )
        }
    }
}
