/*
 * Adds three lazy-list items for each bet-builder-ready event: a themed spacer, a clickable header
 * and a horizontal row of at most five outcome cards. A header click builds an id, a
 * live-or-upcoming status and sport details, and passes them to onEventClick. A tap on an outcome
 * card goes to addEventToBetSlip. A card is marked selected when selectedEvents holds a matching
 * outcome. isLoading goes to every placeholder modifier and to each card.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome

// region Sections
fun LazyListScope.betBuilderReadySection(
    betBuilderReadyUiModels: List<BetBuilderReadyUiModel>,
    isLoading: Boolean,
    selectedEvents: List<EventOutcome>,
    theme: CompetitionTheme,
    addEventToBetSlip: (EventOutcome) -> Unit,
    onEventClick: (String, SportEventStatus, SportDetails) -> Unit,
) {
    // Each item key embeds event.id, so event ids must be unique across the models; a repeated id
    // would give duplicate keys, which the lazy list rejects at runtime.
    betBuilderReadyUiModels.forEach { uiModel ->
        val event = uiModel.eventModel

        // Each item kind has its own key prefix, so the spacer, header and outcomes of the same
        // event never share a key.
        item(key = "bet-builder-spacer ${event.id}") {
            Spacer(
                modifier = Modifier
                    .background(theme.priceBoostsBackgroundColor)
                    .fillMaxWidth()
                    .height(20.dp),
            )
        }

        item(key = "bet-builder-event-header ${event.id}") {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // sportName is filled from tournamentNameWithRegion, not from a separate
                        // sport name field.
                        val sportDetails = SportDetails(
                            sportId = event.sportId,
                            sportName = event.tournamentNameWithRegion,
                        )

                        // Only isLive is checked, so any event that is not live is reported as
                        // UPCOMING.
                        val status = if (event.isLive) {
                            SportEventStatus.LIVE
                        } else {
                            SportEventStatus.UPCOMING
                        }

                        onEventClick(event.id, status, sportDetails)
                    }
                    .padding(horizontal = 16.dp),
            ) {
                // The header text stretches from the parent's start to the count's start with
                // fillToConstraints. A long header therefore wraps to two lines and ellipsizes
                // instead of running under the count.
                val (headerText, marketCount) = createRefs()
                Text(
                    text = uiModel.header,
                    modifier = Modifier
                        .constrainAs(headerText) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(marketCount.start)
                            bottom.linkTo(parent.bottom)
                            width = Dimension.fillToConstraints
                        }
                        .placeholder(isLoading),
                    color = AppTheme.colors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTheme.typography.sectionHeader,
                )
                Row(
                    modifier = Modifier.constrainAs(marketCount) {
                        // The count is pinned to the bottom-end, so it lines up with the header's
                        // last line rather than its first.
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                    },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Total number of outcomes over all markets of the event
                    val outcomeCount = event.markets.value.flatMap { it.outcomes }.size
                    // The count covers all outcomes, while the row below shows at most five cards.
                    // For example, three markets of four outcomes show a count of 12 but only five
                    // cards.
                    Text(
                        text = stringResource(R.string.bet_builder_outcomes_count, outcomeCount),
                        modifier = Modifier
                            .padding(horizontal = 5.dp)
                            .placeholder(isLoading),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.sectionHeader,
                    )
                    Image(
                        painter = painterResource(R.drawable.ic_chevron_right),
                        contentDescription = null,
                        modifier = Modifier
                            .size(5.dp)
                            .placeholder(isLoading),
                        colorFilter = ColorFilter.tint(AppTheme.colors.textPrimary),
                    )
                }
            }
        }

        item("bet-builder-outcomes ${event.id}") {
            val markets = event.markets

            // Keyed on event, so a new event instance rebuilds the derived list. derivedStateOf
            // recomputes it when snapshot state read inside it changes.
            val processedOutcomes by remember(event) {
                derivedStateOf {
                    // Outcomes are flattened in market order before take(5). Markets with 2, 2 and
                    // 3 outcomes yield both of the first, both of the second and the first of the
                    // third.
                    buildList {
                        markets.value.forEach { market ->
                            addAll(market.outcomes)
                        }
                    }.take(5)
                }
            }
            val windowInfo = LocalConfiguration.current
            // Each card is the screen width minus 40dp. On a 360dp screen a card is 320dp wide and
            // spans 16dp to 336dp. After the 8dp gap, the next card starts at 344dp, so 16dp of it
            // shows at the edge.
            val outcomeWidth = windowInfo.screenWidthDp.dp - 40.dp

            // Horizontal list of the first outcomes of the event's markets
            LazyRow(
                modifier = Modifier.padding(
                    vertical = 4.dp,
                ),
                contentPadding = PaddingValues(
                    horizontal = 16.dp,
                ),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Items are keyed by outcomeId, so outcome ids must be unique among the five
                // shown. Selection is checked per card against selectedEvents on each
                // recomposition.
                items(processedOutcomes, { it.outcomeId }) { outcome ->
                    BetBuilderReadyOutcome(
                        theme = theme.outcomeTheme,
                        outcome = outcome,
                        onClick = addEventToBetSlip,
                        isSelected = selectedEvents.containsSameOutcome(outcome.eventOutcome),
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .size(
                                height = 144.dp,
                                width = outcomeWidth,
                            ),
                        outcomesTheme = theme.outcomesTheme,
                        isLoading = isLoading,
                    )
                }
            }
        }
    }
}
// endregion
