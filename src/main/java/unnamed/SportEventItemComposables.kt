package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import kotlinx.collections.immutable.ImmutableList

/**
 *
 * A virtual racing event composable.
 *
 * @param sportId The id of the sport, used to pick its icon.
 * @param eventName The name of the event.
 * @param eventTime The time value passed to the event indicator.
 * @param count The count shown by the event indicator.
 * @param onEventClick The action to be triggered in case of clicking.
 * @param isSelected Boolean to show or hide the bet icon of the event indicator.
 * @param sportEventSectionTheme The state parameters for the event section.
 * @param showDivider Boolean to show or hide the bottom divider.
 *
 */
@Composable
fun VirtualRacingEventSection(
    sportId : String,
    eventName: String,
    eventTime: Long,
    count: Int,
    onEventClick: () -> Unit,
    isSelected: Boolean,
    sportEventSectionTheme: SportEventSectionTheme,
    showDivider: Boolean
) {
    // Modifier order matters here. The 4dp horizontal padding comes before the background, so the
    // shape is inset. The top 8dp sits inside the background. Since clickable comes last, that top
    // strip does not react to clicks.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .padding(horizontal = 4.dp)
            .background(
                color = sportEventSectionTheme.backgroundColor,
                sectionShape
            )
            .padding(top = 8.dp)
            .clickable { onEventClick() },
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The sport icon is decorative, so it has no content description.
            Image(
                painter = painterResource(
                    id = getSportIconRes(sportId, false, IconTheme.DARK, LocalContext.current)
                ),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .size(24.dp),
            )
            Text(
                text = eventName,
                color = SBTheme.colors.primaryText,
                style = SBTheme.typography.subtitleSmall,
            )
        }
        // The 32dp start padding adds to the 16dp horizontal padding inside EventIndicator,
        // placing the timer 48dp from the column edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 32.dp),
        ) {
            EventIndicator(
                sportEventSectionTheme = sportEventSectionTheme,
                eventTime = eventTime,
                count = count,
                iconTint = SBTheme.colors.primaryText,
                showIcon = isSelected,
            )
        }
        if (showDivider) {
            Divider(
                modifier = Modifier.padding(start = 12.dp, top = 4.dp, end = 12.dp),
                color = sportEventSectionTheme.dividerColor,
            )
        }
    }
}

@Composable
private fun TeamsAndScoreEventSection(
    modifier: Modifier = Modifier,
    listOfTeams: List<TeamUiModel?>,
    color: Color,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.SpaceEvenly,
    ) {
        // Each team row has weight 1f, so the two rows share the height equally. A null team still
        // takes its row, with an empty name and no score.
        listOfTeams.forEach {
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The name takes all width left over by the score, which keeps the score at the
                // end of the row.
                SectionText(
                    Modifier.weight(1f),
                    it?.name ?: "",
                    color,
                )
                TeamScore(
                    score = it?.score?.scoreText?.value,
                    color = color,
                )
            }
        }
    }
}

@Composable
private fun TeamScore(
    score: String?,
    color: Color,
) {
    // A null score draws nothing, so the name may use the full row.
    score?.let {
        Text(
            text = it,
            color = color,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Start,
            maxLines = 1,
            style = teamScoreTextStyle,
        )
    }
}

/**
 *
 * A Sport Event composable.
 *
 * @param modifier The modifier to be applied to the layout of the event.
 * @param event The event object.
 * @param selectedEvents The list of selected events.
 * @param hotBetOutcomes The list of hot bets.
 * @param goToHotBets Currently unused.
 * @param sportName The name of the sport.
 * @param sportEventSectionTheme The state parameters for the event section.
 * @param outcomeTheme The state parameters for the outcome.
 * @param isSelected Boolean to show or hide the bottom divider.
 * @param isExpanded Boolean to show the markets in a grid instead of the selected market.
 * @param onEventClick The action to be triggered in case of clicking an event.
 * @param addEventToBetSlip The action to add an outcome to the bet slip.
 * @param showSportName Boolean to show or hide the markets count of the event indicator.
 * @param tournamentName The name of the tournament, shown instead of the teams when present.
 * @param isLive Boolean to enable or disable clicking the event.
 * @param showDivider Boolean to show or hide the bet icon of the event indicator.
 * @param count Compared with zero to style the top of the background.
 * @param isClickable Used with [count] and [isSelected] to style the background.
 *
 */
@Composable
fun SportEventSection(
    modifier: Modifier = Modifier,
    event: EventUiModel,
    selectedEvents: ImmutableList<EventOutcome>,
    hotBetOutcomes: ImmutableList<String>,
    goToHotBets: () -> Unit,
    sportName: String = "",
    sportEventSectionTheme: SportEventSectionTheme,
    outcomeTheme: OutcomeTheme = OutcomeTheme.DARK,
    isSelected: Boolean = true,
    isExpanded: Boolean = false,
    onEventClick: (() -> Unit),
    addEventToBetSlip: ((EventOutcome) -> Unit),
    showSportName: Boolean = true,
    tournamentName: String? = null,
    isLive: Boolean = true,
    showDivider: Boolean,
    count: Int,
    isClickable: Boolean
) {
    // The two flags passed to sectionBackground are only ever true while isClickable is false.
    // Clicks are enabled only for live events.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .sectionBackground(
                sportEventSectionTheme.backgroundColor,
                sectionShape,
                count == 0 && !isClickable,
                !isSelected && !isClickable,
            )
            .clickable(enabled = isLive) { onEventClick() }
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 8.dp, end = 12.dp)
        ) {
            val (infoRef, marketsRef) = createRefs()
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .constrainAs(infoRef) {
                        start.linkTo(parent.start)
                        end.linkTo(marketsRef.start)
                        top.linkTo(marketsRef.top)
                        bottom.linkTo(marketsRef.bottom)
                        height = Dimension.fillToConstraints
                    }
                    .fillMaxWidth(0.45f)
            ) {
                LabelText(
                    modifier = Modifier.padding(top = 8.dp),
                    text = sportName,
                )
                // A non-null tournament name replaces the team and score rows entirely.
                if (tournamentName != null) {
                    SectionText(
                        Modifier
                            .fillMaxSize()
                            .padding(end = 4.dp)
                            .wrapContentHeight(),
                        tournamentName,
                        Color.White,
                    )
                } else {
                    // This list always has two entries, home then away, and either may be null.
                    val listOfTeams = listOf(event.homeTeam, event.awayTeam)
                    TeamsAndScoreEventSection(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(end = 4.dp),
                        listOfTeams = listOfTeams,
                        color = sportEventSectionTheme.teamTextColor
                    )
                }
            }
            val markets = event.markets.value
            val selectedMarket = event.selectedMarket.value
            // With no markets, a fixed-height placeholder keeps the section from collapsing.
            if (markets.isEmpty()) {
                MarketsPlaceholder(
                    Modifier
                        .height(74.dp)
                        .constrainAs(marketsRef) {
                            start.linkTo(infoRef.end)
                            end.linkTo(parent.end)
                        }
                        .fillMaxWidth(0.55f)
                )
            } else if (!isExpanded) {
                // When collapsed, only the selected market is shown.
                MarketOutcomesRow(
                    outcomeTheme,
                    selectedMarket,
                    stringResource(R.string.market_title),
                    sportEventSectionTheme.marketColor,
                    selectedEvents,
                    hotBetOutcomes,
                    { addEventToBetSlip(it) },
                    Modifier
                        .constrainAs(marketsRef) {
                            start.linkTo(infoRef.end)
                            end.linkTo(parent.end)
                        }
                        .fillMaxWidth(0.55f),
                )
            } else {
                // When expanded, all markets go through the grid and selectedMarket is ignored.
                OutcomesGridLayout(
                    modifier = Modifier
                        .constrainAs(marketsRef) {
                            start.linkTo(infoRef.end)
                            end.linkTo(parent.end)
                        }
                        .fillMaxWidth(0.55f),
                    markets = markets,
                    selectedEvents = selectedEvents,
                    hotBetOutcomes = hotBetOutcomes,
                    outcomeTheme = outcomeTheme,
                    addEventToBetSlip = { outcome -> addEventToBetSlip(outcome) }
                )
            }
        }
        // A null count hides both the number and the info icon in EventIndicator.
        val marketsCount = if (showSportName) event.marketsCount else null
        // The bet icon follows showDivider, while the divider below follows isSelected.
        EventIndicator(
            sportEventSectionTheme = sportEventSectionTheme,
            eventTime = event.startTime ?: 0L,
            count = marketsCount,
            iconTint = sportEventSectionTheme.counterColor,
            showIcon = showDivider,
        )
        if (isSelected) {
            Divider(
                modifier = Modifier.padding(start = 12.dp, top = 4.dp, end = 12.dp),
                color = sportEventSectionTheme.dividerColor
            )
        }
    }
}

@Composable
fun OutcomesGridLayout(
    modifier: Modifier = Modifier,
    markets: List<MarketUiModel>,
    selectedEvents: List<EventOutcome>,
    hotBetOutcomes: List<String>,
    outcomeTheme: OutcomeTheme,
    addEventToBetSlip: (EventOutcome) -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Only active markets with at least one outcome count, and at most three become columns.
        // Each kept column has weight 1f, so two markets split the width in half (less the 4dp
        // gap) and three split it in thirds.
        markets
            .filter {
                (it.isActive.value && it.outcomes.isNotEmpty() )
            }
            .take(3)
            .forEach { market ->
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {

                    // The label and the outcomes are shown only while every outcome is visible
                    if (market.outcomes.all { it.isVisible.value }) {
                        LabelText(
                            text = market.name,
                            textAlign = TextAlign.Center,
                        )

                        // Only the first two outcomes are drawn. getOrNull skips a missing index,
                        // so a one-outcome market shows a single button. The visibility check
                        // above still covers every outcome, including those past index 1.
                        for (i in 0..1) {
                            val event = market.outcomes.getOrNull(i)
                            event?.let {
                                val isSelectedEvent = isOutcomeSelected(selectedEvents, event.id)
                                val isHotBetOutcome = isHotBet(hotBetOutcomes, event.id)
                                Outcome(
                                    event,
                                    isSelectedEvent,
                                    isHotBetOutcome,
                                    outcomeTheme,
                                    Modifier.fillMaxWidth(),
                                    {
                                        addEventToBetSlip(
                                            it
                                        )
                                    }
                                )
                            }
                        }
                    }

                }
            }
    }
}

@Composable
private fun EventIndicator(
    sportEventSectionTheme: SportEventSectionTheme,
    eventTime: Long,
    count: Int?,
    iconTint: Color,
    showIcon: Boolean = false,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row {
            // The derived block reads no state, so it always yields the same config. The eventTime
            // key only makes it rebuild when the time changes.
            val indicatorConfig by remember(eventTime) {
                derivedStateOf {
                    IndicatorConfig(R.color.indicator_start, R.color.indicator_end, highlighted = false)
                }
            }
            EventTimer(sportEventSectionTheme, eventTime, indicatorConfig)
            if (showIcon) {
                Icon(
                    painter = painterResource(R.drawable.betIcon),
                    contentDescription = "betIcon",
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .size(16.dp),
                    tint = iconTint
                )
            }
        }
        // With SpaceBetween, the timer stays at the start even when this side is empty.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The number and the info icon appear or vanish together. Zero is still shown as "0",
            // and only null hides them.
            count?.let {
                Text(
                    text = it.toString(),
                    color = sportEventSectionTheme.counterColor,
                    textAlign = TextAlign.Start,
                    style = SBTheme.typography.captionSmall,

                    )
                Image(
                    painter = painterResource(id = R.drawable.info),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 4.dp, top = 1.dp)
                        .size(8.dp),
                    colorFilter = ColorFilter.tint(sportEventSectionTheme.infoIconColor)
                )
            }
        }
    }
}

@Composable
fun LabelText(
    modifier: Modifier = Modifier,
    text: String,
    textAlign: TextAlign = TextAlign.Start,
) {
    // Full width lets textAlign take effect, for example centring a market name over its column.
    // Long text stays on one line and ends in an ellipsis.
    Text(
        text = text,
        modifier = modifier.fillMaxWidth(),
        color = SBTheme.colors.secondaryText,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = SBTheme.typography.captionSmall.copy(textAlign = textAlign)
    )
}
