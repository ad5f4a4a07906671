/*
 * Adds a competition's outright events to a lazy list. Each event gets one collapsible header row
 * and, when that event is open, one collapsible card per market showing its outcomes. Expansion is
 * not held here: it is read from two maps the caller supplies. Header clicks only report ids
 * through onEventExpanded and onMarketExpanded, so the caller must update the maps and rebuild the
 * section before a toggle shows. Outcome taps go straight to addEventToBetSlip.
 */
package unnamed

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap

/**
 * Emits items while the lazy list's content lambda runs, so it must be called from inside a
 * LazyColumn or LazyRow content block. Both maps treat a missing id as expanded, so empty maps
 * show every event and market open. Event ids and market ids are used as keys in one shared list,
 * and the lazy list needs every key to be distinct.
 */
internal fun LazyListScope.outrightsSection(
    outrightsModels: ImmutableList<CompetitionEventsOutrightsEvent>,
    selectedEvents: ImmutableList<EventOutcome>,
    onEventExpanded: (String) -> Unit,
    onMarketExpanded: (eventId: String, marketId: String) -> Unit,
    eventExpandedStateMap: ImmutableMap<String, Boolean>,
    marketsExpandedStateMap: ImmutableMap<String, Boolean>,
    isSelectable: Boolean,
    addEventToBetSlip: (EventOutcome) -> Unit,
    theme: CompetitionTheme
) {

    // Each event's expanded flag is read while the list is being built, because it also decides
    // whether any market items are emitted. For example, with eventExpandedStateMap = {e1: false},
    // event e1 contributes only its header, while an event absent from the map contributes its
    // header plus all its markets.
    outrightsModels.forEach { event ->
        val eventExpandedState = eventExpandedStateMap.getOrDefault(event.eventId, true)
        item(
            key = event.eventId
        ) {
            // The header chevron animates toward 180 when expanded and 0 when collapsed, so
            // flipping the map entry turns the icon over smoothly instead of jumping.
            val rotation = animateFloatAsState(
                targetValue = if (eventExpandedState) 180f else 0f,
                label = "groupedMarketRotation"
            )
            // The click handler only passes the event id upward and never flips eventExpandedState
            // itself.
            ExpandableSectionHeader(
                sectionTitle = event.eventName,
                typos = MaterialTheme2.getTypography().titleMedium,
                iconRes = HeaderIcons.iconRes,
                expandedIconRotation = rotation.value,
                onValueChange = { onEventExpanded.invoke(event.eventId) },
                modifier = Modifier
                    .padding(
                        start = 6.dp,
                        top = 0.dp,
                        end = 6.dp,
                        bottom = 4.dp
                    ),
                isSelectable = isSelectable,
            )
        }
        if (eventExpandedState) {

            val markets = event.markets
            // Adds one lazy item per market, keyed by market id. contentType returns null for
            // every market, so all market cards count as one content type.
            items(
                count = markets.size,
                key = { index: Int -> markets[index].id },
                contentType = {
                    null
                }) { index ->

                val currentItem: MarketUiModel = markets[index]
                // Market expansion is looked up under a key that MarketKeyFactory builds from both
                // the event id and the market id. onMarketExpanded, however, receives the two raw
                // ids, so whoever updates marketsExpandedStateMap must build the key the same way,
                // or the new state will not be found here.
                val marketId =
                    MarketKeyFactory.create(event.eventId, currentItem.id)
                val marketsExpandedState =
                    marketsExpandedStateMap.getOrDefault(marketId, true)
                val rotation = animateFloatAsState(
                    targetValue = if (marketsExpandedState) 180f else 0f,
                    label = "marketRotationState"
                )
                // The card uses the theme pill colour with 4 dp corners, and the bottom padding
                // leaves a 4 dp strip of it below the header or outcomes.
                Column(
                    modifier = Modifier
                        .background(
                            color = theme.getPillColor(),
                            shape = RoundedCornerShape(4.dp)
                        )
                        .padding(bottom = 4.dp)
                ) {
                    // When the market is open, the header rounds only its top corners and the
                    // outcomes block rounds only its bottom corners, so the two read as one card;
                    // when closed, the header rounds all four. The right-hand text is the subType
                    // formatted through a string resource, or empty when subType is empty.
                    ExpandableSectionHeader(
                        sectionTitle = currentItem.name,
                        typos = MaterialTheme2.getTypography().bodyMedium,
                        iconRes = HeaderIcons.iconRes,
                        expandedIconRotation = rotation.value,
                        onValueChange = { onMarketExpanded(event.eventId, currentItem.id) },
                        modifier = Modifier
                            .padding(
                                start = 6.dp,
                                top = 4.dp,
                                end = 6.dp,
                            )
                            .then(
                                if (marketsExpandedState) Modifier.background(
                                    color = theme.getDateBackgroundColor(),
                                    shape = RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp)
                                ) else Modifier.background(
                                    color = theme.getDateBackgroundColor(),
                                    shape = RoundedCornerShape(4.dp)
                                )
                            ),
                        isSelectable = isSelectable,
                        isExpanded = marketsExpandedState,
                        rightText = if (event.subType.isNotEmpty()) stringResource(
                            OutrightStrings.subTypeLabel,
                            event.subType
                        ) else "",
                        typosRight = MaterialTheme2.getTypography().labelSmall,
                        rightPaddingModifier = PaddingValues(end = 8.dp),
                    )
                    // Outcomes are composed only for an open market, on the same date background
                    // colour as the header above them.
                    if (marketsExpandedState) {
                        MarketOutcomes(
                            outcomes = currentItem.outcomes,
                            addEventToBetSlip = addEventToBetSlip,
                            selectedEvents = selectedEvents,
                            isSelectable = isSelectable,
                            modifier = Modifier
                                .padding(
                                    start = 6.dp,
                                    end = 6.dp
                                )
                                .background(
                                    color = theme.getDateBackgroundColor(),
                                    shape = RoundedCornerShape(bottomEnd = 4.dp, bottomStart = 4.dp)
                                )
                        )
                    }
                }

            }
        }
    }
}
