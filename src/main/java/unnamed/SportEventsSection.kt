/*
 * Renders a collapsible section of sporting events with Jetpack Compose. SportEventsSection owns
 * the expanded flag and the index of the row whose live stats are open. It filters the events down
 * to the visible ones, draws a row for each, then an optional see-all button. Each row is either a
 * plain EventRow or a SwipeableEventRow, which wraps the same EventRow in a swipeable card over an
 * action panel. State flows down as parameters and changes come back up through callbacks;
 * SportEventSectionShimmer reuses the whole section with dummy events and isLoading set to true.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import timber.log.Timber

/**
 * Draws one event as a column: a top row, then live or non-live indicators, then an optional
 * divider. The top row holds either the multi-market outcomes, or status and teams beside the main
 * market outcomes. The whole column reports the event id with the section's SportDetails when
 * clicked, but clicking is disabled while isLoading is true. isFirstItem defaults to index == 0,
 * and together with showDivider and showSeeAll it decides which background corners are rounded.
 */
@Composable
fun EventRow(
    index: Int,
    event: EventUiModel,
    sportDetails: SportDetails,
    onEventClick: (String, SportDetails) -> Unit,
    selectedEvents: ImmutableList<EventOutcome>,
    hotBetOutcomes: ImmutableList<String>,
    addEventToBetSlip: (EventOutcome) -> Unit,
    showMultipleMarkets: Boolean,
    useAlternativeStatusText: Boolean,
    isLive: Boolean,
    isLiveStatsEnabled: Boolean,
    isLiveStatsExpanded: Boolean,
    onShowLiveStatsClicked: (Boolean, Int) -> Unit,
    showDivider: Boolean,
    language: String,
    backgroundColor: Color,
    sportEventSectionTheme: SportEventSectionTheme,
    outcomeTheme: OutcomeTheme,
    isInMyBets: Boolean,
    modifier: Modifier = Modifier,
    backgroundShape: Shape = RectangleShape,
    isEventActionEnabled: Boolean = false,
    isLoading: Boolean = false,
    showSeeAll: Boolean = false,
    showAdditionalIndicators: Boolean = false,
    isFirstItem: Boolean = index == 0,
    isLightLiveTheme: Boolean = false,
    showLiveIndicators: Boolean = true,
    onEventAction: (EventUiModel) -> Unit = {},
    outcomesTheme: OutcomesTheme = rememberOutcomesTheme(outcomeTheme),
    outcomeBorderWidth: Dp = 1.dp,
    goToHotBets: () -> Unit,
    divider: @Composable (SportEventSectionTheme) -> Unit = {},
) {
    // Both strings are resolved here because semantics blocks are not composable and cannot call
    // stringResource themselves.
    val statusDescription = stringResource(R.string.event_status_description)
    val eventRowDescription = stringResource(R.string.event_row_description)
    // The content description is the row description with the index appended, so row 2 gets the
    // description followed by "2".
    Column(
        modifier = modifier
            .semantics { contentDescription = eventRowDescription + index }
            .fillMaxWidth()
            // The row only counts as last when neither a divider nor the "see all" button follows it
            .eventRowBackground(backgroundColor, backgroundShape, isFirstItem, !showDivider && !showSeeAll)
            .clickable(enabled = !isLoading) { onEventClick(event.eventId, sportDetails) }
    ) {
        // The 12dp padding applies only to the content; the background set on the outer Column
        // still spans the full width.
        Row(modifier = Modifier.padding(horizontal = 12.dp)) {
            // In multi-market mode the event's markets replace both the status/teams column and
            // the main market outcomes, and they also receive the selection and hot-bet lists.
            if (showMultipleMarkets) {
                EventMarketsOutcomes(
                    event,
                    sportEventSectionTheme,
                    outcomeTheme,
                    event.markets.value,
                    stringResource(R.string.outcome_description),
                    sportEventSectionTheme.marketLabelColor,
                    selectedEvents,
                    hotBetOutcomes,
                    addEventToBetSlip,
                    isLoading
                )
            } else {
                // The 0.45f weight here and the 0.55f on MarketOutcomes split the width left after
                // the 8dp spacer in a 45:55 ratio; for example, 368dp of remaining width gives
                // about 165.6dp and 202.4dp.
                Column(modifier = Modifier.fillMaxHeight().weight(0.45f)) {
                    // The two strings are remember keys, so a new value rebuilds the derivation.
                    // showStatus is read through .value inside derivedStateOf, so toggling it
                    // recomputes the text. When the status is hidden the text is empty, but the
                    // Text is still laid out.
                    val statusText by remember(event.showStatus, event.alternativeStatusText, event.statusText) {
                        derivedStateOf {
                            if (event.showStatus.value) {
                                if (useAlternativeStatusText) event.alternativeStatusText else event.statusText
                            } else {
                                ""
                            }
                        }
                    }
                    Text(
                        text = statusText,
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .semantics { contentDescription = statusDescription }
                            .shimmer(isLoading, sportEventSectionTheme.shimmerColor),
                        color = sportEventSectionTheme.statusTextColor,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        // Title-only takes precedence over the live layout: an event with
                        // isTitleOnly shows just its title even when isLive is true.
                        if (event.isTitleOnly) {
                            EventTitle(
                                event.title,
                                sportEventSectionTheme.teamNameColor,
                                16.dp,
                                2.dp,
                                isLoading,
                                sportEventSectionTheme.shimmerColor
                            )
                        } else if (isLive) {
                            // Live rows pass the ids and the whole team objects, whereas the
                            // non-live branch below passes only the team names.
                            LiveTeamsAndScore(
                                event.eventId,
                                event.sportId,
                                event.homeTeam,
                                event.awayTeam,
                                sportEventSectionTheme.teamNameColor,
                                sportEventSectionTheme.liveScoreColor,
                                sportEventSectionTheme.backgroundColor,
                                isLoading,
                                sportEventSectionTheme.shimmerColor,
                                sportEventSectionTheme.liveScoreBackgroundColor
                            )
                        } else {
                            // A missing home or away team falls back to an empty name instead of
                            // leaving this branch.
                            EventTeams(
                                event.homeTeam?.name ?: "",
                                event.awayTeam?.name ?: "",
                                sportEventSectionTheme.teamNameColor,
                                isLoading,
                                sportEventSectionTheme.shimmerColor
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.width(8.dp))
                // isTitleOnly is passed here too, so the outcomes column gets the same title-only
                // flag that the left column used.
                MarketOutcomes(
                    outcomeTheme,
                    event.mainMarket.value,
                    stringResource(R.string.outcome_description),
                    sportEventSectionTheme.marketLabelColor,
                    selectedEvents,
                    hotBetOutcomes,
                    addEventToBetSlip,
                    Modifier.weight(0.55f),
                    isLoading,
                    event.isTitleOnly,
                    sportEventSectionTheme.shimmerColor,
                    outcomesTheme,
                    outcomeBorderWidth
                )
            }
        }
        // The indicator choice follows the isLive parameter, not event.isLive; SportEventsSection
        // passes event.isLive only for swipeable rows.
        if (isLive) {
            LiveEventIndicators(
                sportEventSectionTheme,
                event,
                isLiveStatsEnabled,
                isEventActionEnabled,
                onEventAction,
                isLiveStatsExpanded,
                showLiveIndicators,
                index,
                language,
                onShowLiveStatsClicked,
                isInMyBets,
                isLoading,
                isLightLiveTheme
            )
        } else {
            // The hot-bet check runs on every recomposition, from this event and the list of
            // hot-bet outcome ids.
            EventIndicators(
                sportEventSectionTheme,
                event,
                isLiveStatsEnabled,
                isLiveStatsExpanded,
                hasHotBetOutcome(event, hotBetOutcomes),
                index,
                language,
                onShowLiveStatsClicked,
                goToHotBets,
                isInMyBets,
                showAdditionalIndicators,
                isLoading,
                sportEventSectionTheme.shimmerColor
            )
        }
        // The divider slot receives the section theme. With the default empty lambda nothing is
        // drawn, even when showDivider is true.
        if (showDivider) {
            divider(sportEventSectionTheme)
        }
    }
}

/**
 * Loading placeholder for a whole section. It fixes isLoading to true, turns off the see-all
 * button and the header loading indicator, and feeds createDummyEvents(5) with no-op callbacks.
 * Market chips are shown unless hideMarketChips is true.
 */
@Composable
fun SportEventSectionShimmer(
    sectionDescription: String,
    showMultipleMarkets: Boolean = false,
    hideMarketChips: Boolean = false,
    isLive: Boolean,
) {
    SportEventsSection(
        isVisible = true,
        events = createDummyEvents(5),
        sportDetails = SportDetails("", "Dummy Sport Name"),
        selectedEvents = persistentListOf(),
        hotBetOutcomes = persistentListOf(),
        addEventToBetSlip = {},
        marketChips = persistentListOf(),
        selectedMarketChip = ChipModel(),
        isLive = isLive,
        showMultipleMarkets = showMultipleMarkets,
        showSeeAll = false,
        seeAllText = "",
        onEventClick = { _, _ -> },
        language = "",
        useAlternativeStatusText = true,
        showMarketChips = !hideMarketChips,
        myBetsEventIds = emptyList(),
        sectionDescription = sectionDescription,
        isLoading = true,
        showLoadingIndicator = false,
        goToHotBets = {},
    )
}

/**
 * Draws a header and, while expanded, one row per visible event plus an optional see-all button.
 * Nothing at all is emitted when events is empty or isVisible is false. Expansion starts from
 * initiallyExpanded, with null treated as true. That value is read only once, so later changes to
 * initiallyExpanded do not reset the flag.
 */
@Composable
fun SportEventsSection(
    modifier: Modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
    isVisible: Boolean,
    events: List<EventUiModel>,
    sportDetails: SportDetails,
    selectedEvents: ImmutableList<EventOutcome>,
    hotBetOutcomes: ImmutableList<String>,
    addEventToBetSlip: (EventOutcome) -> Unit,
    marketChips: ImmutableList<ChipModel>,
    selectedMarketChip: ChipModel,
    onMarketChipClick: (ChipModel, String) -> Unit = { _, _ -> },
    isLive: Boolean = false,
    useLightTheme: Boolean = false,
    showMultipleMarkets: Boolean = false,
    showSeeAll: Boolean = true,
    seeAllText: String = stringResource(R.string.see_all),
    onSeeAllClick: (String, String, String) -> Unit = { _, _, _ -> },
    onEventClick: (String, SportDetails) -> Unit = { _, _ -> },
    initiallyExpanded: Boolean? = true,
    onExpandedChange: (Boolean) -> Unit = {},
    showHeader: Boolean = true,
    isLiveStatsEnabled: Boolean = true,
    showAdditionalIndicators: Boolean = false,
    isExpandable: Boolean = true,
    isSwipeEnabled: Boolean = false,
    showHeaderIcon: Boolean = false,
    onEventAction: (EventUiModel) -> Unit = {},
    showHeaderActions: Boolean = false,
    onHeaderActionClick: (String) -> Unit = {},
    isHeaderActionSelected: Boolean = false,
    isEventActionEnabled: Boolean = false,
    onEventActionUnavailable: () -> Unit = {},
    language: String,
    useAlternativeStatusText: Boolean = false,
    showMarketChips: Boolean = false,
    myBetsEventIds: List<String>,
    sectionDescription: String? = null,
    isLoading: Boolean = false,
    headerSubtitle: String = "",
    headerSubtitleFormatter: ((String) -> String)? = null,
    showLoadingIndicator: Boolean,
    goToHotBets: () -> Unit,
    divider: @Composable (SportEventSectionTheme) -> Unit = {},
) {
    var isExpanded by remember { mutableStateOf(initiallyExpanded ?: true) }
    // -1 means no row has its live stats expanded; any other value is an index into the filtered
    // visible events, not into events.
    var expandedLiveStatsIndex by remember { mutableIntStateOf(-1) }
    // Expanding stores the row index and collapsing clears it, so opening stats on row 3 while row
    // 1 is open leaves only row 3 expanded.
    val onShowLiveStatsClicked: (Boolean, Int) -> Unit = { expanded, index ->
        expandedLiveStatsIndex = if (!expanded) -1 else index
    }
    // Keyed on the list and the flag, so a new list or a change of isVisible recomputes it; an
    // empty list hides the header as well.
    val isSectionVisible by remember(events, isVisible) {
        derivedStateOf { events.isNotEmpty() && isVisible }
    }
    // The dark theme is used only for live sections that did not ask for the light theme; every
    // other case, light live sections included, uses the light theme.
    val theme = rememberSportEventSectionTheme(
        ThemeMode.DARK.takeIf { isLive && !useLightTheme } ?: ThemeMode.LIGHT
    )
    val eventRowDescription = stringResource(R.string.event_row_description)
    if (isSectionVisible) {
        // A null sectionDescription gives an empty content description rather than skipping the
        // semantics.
        Column(modifier = Modifier.semantics { contentDescription = sectionDescription ?: "" }) {
            if (showHeader) {
                // Both optional header slots are nullable composable lambdas, so when a slot is
                // turned off the header receives null instead of an empty lambda.
                val headerIcon: (@Composable () -> Unit)? = if (showHeaderIcon) {
                    {
                        Image(
                            painter = painterResource(IconResources.ic_section_header),
                            contentDescription = "HeaderIcon",
                            modifier = Modifier.size(22.dp).shimmer(isLoading, theme.shimmerColor),
                            colorFilter = ColorFilter.tint(theme.iconTint)
                        )
                    }
                } else {
                    null
                }
                val loadingIndicator: (@Composable () -> Unit)? = if (showLoadingIndicator) {
                    {
                        LoadingIndicator(color = theme.loadingIndicatorColor)
                    }
                } else {
                    null
                }
                // The section modifier goes to the header, not to the outer Column. The header
                // gets both onExpandedChange and a setter for isExpanded, and that setter is the
                // only writer of the local expanded state.
                SportEventsSectionHeader(
                    modifier,
                    isExpanded,
                    onExpandedChange,
                    isLive,
                    useLightTheme,
                    showMultipleMarkets,
                    isExpandable,
                    marketChips,
                    selectedMarketChip,
                    onMarketChipClick,
                    sportDetails.sportName,
                    { isExpanded = it },
                    showHeaderActions,
                    isEventActionEnabled,
                    onHeaderActionClick,
                    isHeaderActionSelected,
                    showMarketChips,
                    onEventActionUnavailable = onEventActionUnavailable,
                    isLoading = isLoading,
                    subtitle = headerSubtitle,
                    subtitleFormatter = headerSubtitleFormatter,
                    trailingContent = loadingIndicator,
                    leadingIcon = headerIcon,
                )
            }
            // The rows and the see-all button animate in and out together with the expanded flag,
            // while the header stays outside and is always shown.
            AnimatedVisibility(visible = isExpanded) {
                Column {
                    // The filter reads isVisible.value on each recomposition, so hiding an event
                    // shifts the indices of the rows after it. The divider, corner and live-stats
                    // checks all use these shifted indices.
                    val visibleEvents = events.filter { it.isVisible.value }
                    visibleEvents.forEachIndexed { index, event ->
                        val isInMyBets by remember(myBetsEventIds, event.eventId) {
                            derivedStateOf { myBetsEventIds.contains(event.eventId) }
                        }
                        // Suspended events that are not highlighted get the theme background at
                        // half alpha, while a suspended but highlighted event keeps full alpha.
                        // Only the plain branch uses this colour; swipeable rows get the undimmed
                        // theme background.
                        val backgroundColor = theme.backgroundColor.takeUnless {
                            event.isSuspended.value && !event.isHighlighted.value
                        } ?: theme.backgroundColor.copy(alpha = 0.5f)
                        // Outcome styling follows the same rule as the section theme: dark only
                        // for live sections without the light theme.
                        val outcomeTheme = OutcomeTheme.DARK.takeIf { isLive && !useLightTheme } ?: OutcomeTheme.WHITE
                        Column(modifier = Modifier.semantics { contentDescription = eventRowDescription + index }) {
                            // Swipeable rows receive different inputs from plain ones: the event's
                            // own isLive flag instead of the section's, live stats always enabled,
                            // the undimmed background, and no see-all or additional-indicator
                            // flags.
                            when (isSwipeEnabled) {
                                true -> SwipeableEventRow(
                                    index,
                                    event,
                                    sportDetails,
                                    onEventClick,
                                    selectedEvents,
                                    hotBetOutcomes,
                                    addEventToBetSlip,
                                    showMultipleMarkets,
                                    useAlternativeStatusText,
                                    event.isLive,
                                    true,
                                    expandedLiveStatsIndex == index,
                                    onShowLiveStatsClicked,
                                    index != visibleEvents.lastIndex,
                                    language,
                                    theme.backgroundColor,
                                    Modifier.padding(horizontal = 4.dp),
                                    sportEventSectionTheme = theme,
                                    outcomeTheme = outcomeTheme,
                                    isInMyBets = isInMyBets,
                                    isLoading = isLoading,
                                    isEventActionEnabled = isEventActionEnabled,
                                    onEventActionUnavailable = onEventActionUnavailable,
                                    onEventAction = onEventAction,
                                    goToHotBets = goToHotBets,
                                    divider = divider,
                                )

                                // showDivider is true for every row except the last visible one;
                                // with three visible rows, indices 0 and 1 get dividers and index
                                // 2 does not. That last row gets rounded bottom corners only when
                                // no see-all button follows it.
                                false -> EventRow(
                                    index,
                                    event,
                                    sportDetails,
                                    onEventClick,
                                    selectedEvents,
                                    hotBetOutcomes,
                                    addEventToBetSlip,
                                    showMultipleMarkets,
                                    useAlternativeStatusText,
                                    isLive,
                                    isLiveStatsEnabled,
                                    expandedLiveStatsIndex == index,
                                    onShowLiveStatsClicked,
                                    index != visibleEvents.lastIndex,
                                    language,
                                    backgroundColor,
                                    theme,
                                    outcomeTheme,
                                    isInMyBets,
                                    modifier = Modifier.padding(horizontal = 4.dp),
                                    isLoading = isLoading,
                                    showSeeAll = showSeeAll,
                                    showAdditionalIndicators = showAdditionalIndicators,
                                    isLightLiveTheme = isLive && useLightTheme,
                                    onEventAction = onEventAction,
                                    goToHotBets = goToHotBets,
                                    divider = divider,
                                )
                            }
                        }
                    }
                    // The button sits inside the animated block after the last row, so it
                    // collapses together with the list.
                    if (showSeeAll) {
                        SeeAllButton(
                            seeAllText,
                            theme.seeAllTextColor,
                            theme.seeAllBackgroundColor,
                            theme.seeAllBorderColor,
                            {
                                // The first visible event supplies the sport id and name. When no
                                // event is visible, the id falls back to the section's sport id
                                // and the name to an empty string. The third argument is always
                                // the same fixed string.
                                onSeeAllClick(
                                    events.firstOrNull { it.isVisible.value }?.sportId ?: sportDetails.sportId,
                                    events.firstOrNull { it.isVisible.value }?.sportName ?: "",
                                    "NO_COUPON_ID"
                                )
                                // This logs the section's sport id, which can differ from the id
                                // just passed when the first visible event carries its own
                                // sportId.
                                Timber.tag("seeAll").d(sportDetails.sportId)
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Places an action panel behind an EventRow that can be swiped right. isRevealed is local state:
 * the card's reveal and hide callbacks set it. Every action path (panel tap, button tap, card
 * action) runs onEventAction, or onEventActionUnavailable when actions are disabled, and then sets
 * it back to false.
 */
@Composable
fun SwipeableEventRow(
    index: Int,
    event: EventUiModel,
    sportDetails: SportDetails,
    onEventClick: (String, SportDetails) -> Unit,
    selectedEvents: ImmutableList<EventOutcome>,
    hotBetOutcomes: ImmutableList<String>,
    addEventToBetSlip: (EventOutcome) -> Unit,
    showMultipleMarkets: Boolean,
    useAlternativeStatusText: Boolean,
    isLive: Boolean,
    isLiveStatsEnabled: Boolean,
    isLiveStatsExpanded: Boolean,
    onShowLiveStatsClicked: (Boolean, Int) -> Unit,
    showDivider: Boolean,
    language: String,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    backgroundShape: Shape = RectangleShape,
    sportEventSectionTheme: SportEventSectionTheme,
    outcomeTheme: OutcomeTheme,
    isInMyBets: Boolean,
    isLoading: Boolean = false,
    showSeeAll: Boolean = false,
    isEventActionEnabled: Boolean = false,
    onEventActionUnavailable: () -> Unit = {},
    onEventAction: (EventUiModel) -> Unit = {},
    goToHotBets: () -> Unit,
    divider: @Composable (SportEventSectionTheme) -> Unit = {},
) {
    var isRevealed by remember { mutableStateOf(false) }
    val cornerRadius = 4.dp
    // Bottom corners are only rounded when nothing follows this row
    val bottomStartRadius = cornerRadius.takeIf { !showDivider } ?: 0.dp
    // This click builds a new SportDetails from the section's sport id and the event's own sport
    // name. Unlike EventRow's own click, it is not disabled while loading.
    ConstraintLayout(
        modifier = modifier
            .background(
                backgroundColor,
                RoundedCornerShape(
                    bottomEnd = cornerRadius.takeIf { !showDivider } ?: 0.dp,
                    bottomStart = bottomStartRadius
                )
            )
            .fillMaxWidth()
            .clickable { onEventClick(event.eventId, SportDetails(sportDetails.sportId, event.sportName)) }
    ) {
        // Later children draw on top, so the card declared after the action panel covers the panel
        // in the layout.
        val (actionRef, cardRef) = createRefs()
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .background(sportEventSectionTheme.swipeActionBackgroundColor, backgroundShape)
                .clickable {
                    if (isEventActionEnabled) onEventAction(event) else onEventActionUnavailable()
                    isRevealed = false
                }
                .constrainAs(actionRef) {
                    // Linking to the card's top and bottom with fillToConstraints makes the panel
                    // exactly as tall as the event row it sits behind.
                    top.linkTo(cardRef.top)
                    bottom.linkTo(cardRef.bottom)
                    height = Dimension.fillToConstraints
                },
            contentAlignment = Alignment.CenterStart
        ) {
            // The 80dp width equals the value passed to SwipeableCard below through dpToPx(80).
            Box(
                modifier = Modifier.fillMaxHeight().width(80.dp),
                contentAlignment = Alignment.Center
            ) {
                SwipeActionButton(
                    24.dp,
                    if (event.isSwipeActionActive.value && isEventActionEnabled) {
                        IconResources.ic_event_action_active
                    } else {
                        IconResources.ic_event_action
                    },
                    {
                        if (isEventActionEnabled) onEventAction(event) else onEventActionUnavailable()
                        isRevealed = false
                    },
                    sportEventSectionTheme.iconTint
                )
            }
        }
        Box(
            modifier = Modifier.constrainAs(cardRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            }
        ) {
            // isRevealed is written by the first two callbacks and passed back in, so the card's
            // revealed flag is owned by this composable. The numeric arguments are 80dp and the
            // screen width converted to pixels, plus a 0.5 fraction.
            SwipeableCard(
                sportEventSectionTheme.backgroundColor,
                { isRevealed = true },
                { isRevealed = false },
                {
                    if (isEventActionEnabled) onEventAction(event) else onEventActionUnavailable()
                    isRevealed = false
                },
                dpToPx(80),
                dpToPx(screenWidthDp()),
                0.5f,
                SwipeDirection.RIGHT,
                isRevealed,
                backgroundShape,
            ) {
                // The wrapped row gets no modifier and uses the background passed in;
                // showAdditionalIndicators and isLightLiveTheme stay at their defaults.
                EventRow(
                    index,
                    event,
                    sportDetails,
                    onEventClick,
                    selectedEvents,
                    hotBetOutcomes,
                    addEventToBetSlip,
                    showMultipleMarkets,
                    useAlternativeStatusText,
                    isLive,
                    isLiveStatsEnabled,
                    isLiveStatsExpanded,
                    onShowLiveStatsClicked,
                    showDivider,
                    language,
                    backgroundColor,
                    sportEventSectionTheme,
                    outcomeTheme,
                    isInMyBets,
                    backgroundShape = backgroundShape,
                    isEventActionEnabled = isEventActionEnabled,
                    isLoading = isLoading,
                    showSeeAll = showSeeAll,
                    onEventAction = onEventAction,
                    goToHotBets = goToHotBets,
                    divider = divider,
                )
            }
        }
    }
}

/**
 * Picks corners from the row's position: first and last rounds all four corners at 4dp, first only
 * rounds the top, last only rounds the bottom, and any other row uses backgroundShape. For
 * example, a lone event with no divider and no see-all button is both first and last, so it gets
 * four rounded corners.
 */
fun Modifier.eventRowBackground(
    backgroundColor: Color,
    backgroundShape: Shape,
    isFirstItem: Boolean,
    isLastItem: Boolean
) = this.background(
    color = backgroundColor,
    shape = if (isFirstItem && isLastItem) RoundedCornerShape(4.dp)
    else if (isFirstItem) RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp)
    else if (isLastItem) RoundedCornerShape(bottomEnd = 4.dp, bottomStart = 4.dp)
    else backgroundShape
)
