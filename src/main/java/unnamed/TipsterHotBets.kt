/*
 * Renders a header and a horizontally scrolling row of hot bet cards. Each card shows the sport
 * icon, selection name, start date, play count, market, event and tournament, with a price button
 * at the bottom. HotBetsSection decides whether anything is shown and passes state to HotBets,
 * which lays out the header and a LazyRow whose default item is HotBetCardItem. Each card hands
 * its price button to HotBetOutcome. Card taps go back through onOutrightClicked or onEventClick,
 * and price taps through addToBetSlip, while selectedEvents and isLoading are passed down every
 * level to mark the chosen outcome and draw loading placeholders.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import kotlinx.collections.immutable.ImmutableList

/**
 * Builds one card as a Column: the icon and selection name, then a row with the date and play
 * count, then the market, event and tournament lines, and finally the price button. Every text and
 * image gets loadingPlaceholder with the same isLoading flag, so the whole card switches to
 * placeholders at once. The card's own tap comes from the modifier passed in; this function
 * handles only the price tap, through addToBetSlip.
 */
@Composable
fun HotBetCardItem(
    tipsterHotBetUiModel: TipsterHotBetUiModel,
    modifier: Modifier = Modifier,
    selectedEvents: ImmutableList<EventOutcome>,
    eventStyle: TextStyle = AppTheme.typography.caption,
    marketStyle: TextStyle = AppTheme.typography.caption,
    selectionStyle: TextStyle = AppTheme.typography.body,
    dateStyle: TextStyle = AppTheme.typography.label,
    statusStyle: TextStyle = AppTheme.typography.label,
    tipsterHotBetsTheme: TipsterHotBetsTheme,
    isLoading: Boolean = false,
    addToBetSlip: (EventOutcome) -> Unit
) {
    // These resource strings serve only as semantics test tags below, and several views share one
    // tag, so a test matching a tag can find more than one node.
    val firstLine = stringResource(R.string.hot_bet_event_tag)
    val leagueDesc = stringResource(R.string.hot_bet_market_tag)
    val marketDesc = stringResource(R.string.hot_bet_details_tag)
    val selectionDesc = stringResource(R.string.hot_bet_sport_tag)
    Card(
        modifier = modifier,
        shape = cardShape,
        backgroundColor = tipsterHotBetsTheme.backgroundColor
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(12.dp)
        ) {
            Row(
                modifier = Modifier.padding(bottom = 4.dp)
            ) {
                val context = LocalContext.current
                // The sport icon is resolved once per sport and kept until the sport changes
                val sportIcon by remember(tipsterHotBetUiModel.sportName) {
                    // The state holds a drawable id that is never reassigned, so it only keeps the
                    // resolved id across recompositions.
                    mutableIntStateOf(
                        ColorResolver.resolveSportIcon(tipsterHotBetUiModel.sportId, true, ThemeMode2.LIGHT, context)
                    )
                }
                Image(
                    painter = painterResource(sportIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .loadingPlaceholder(isLoading, AppTheme.colors.shimmer)
                )
                // The outcome's selection name heads the card, not the event name, and is cut to
                // two lines with an ellipsis.
                Text(
                    text = tipsterHotBetUiModel.outcomeUiModel.name,
                    modifier = Modifier
                        .padding(start = 6.dp)
                        .loadingPlaceholder(isLoading, AppTheme.colors.shimmer)
                        .semantics { testTag = marketDesc },
                    color = tipsterHotBetsTheme.titleTextColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = selectionStyle
                )
            }
            // SpaceBetween puts the date group at the start edge and the play count at the end
            // edge of the full-width row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Row {
                    Image(
                        painter = painterResource(R.drawable.ic_sport),
                        contentDescription = "sport icon",
                        modifier = Modifier
                            .padding(end = 6.dp)
                            .size(16.dp)
                            .loadingPlaceholder(isLoading, AppTheme.colors.shimmer)
                            .semantics { testTag = selectionDesc }
                    )
                    // The date text is built from the start-time indication together with the raw
                    // start time; with one line and the default overflow, longer text is clipped
                    // without an ellipsis.
                    Text(
                        text = formatEventDate(
                            tipsterHotBetUiModel.startTimeIndication,
                            tipsterHotBetUiModel.startTime,
                            LocalContext.current
                        ),
                        modifier = Modifier
                            .loadingPlaceholder(isLoading, AppTheme.colors.shimmer)
                            .semantics { testTag = marketDesc },
                        color = tipsterHotBetsTheme.dateTextColor,
                        maxLines = 1,
                        style = dateStyle
                    )
                }
                // playedNumber fills the argument of a formatted string resource, so the wording
                // around the count comes from resources.
                Text(
                    text = stringResource(
                        id = R.string.hot_bet_played_count,
                        tipsterHotBetUiModel.playedNumber
                    ),
                    modifier = Modifier
                        .loadingPlaceholder(isLoading, AppTheme.colors.shimmer)
                        .semantics { testTag = marketDesc },
                    color = tipsterHotBetsTheme.occurrencesTextColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = statusStyle
                )
            }
            // The 22 dp start padding equals the 16 dp icon plus its 6 dp gap, so these three
            // lines line up with the text after the icons above.
            Text(
                text = tipsterHotBetUiModel.marketName,
                modifier = Modifier
                    .loadingPlaceholder(isLoading, AppTheme.colors.shimmer)
                    .padding(start = 22.dp, bottom = 4.dp)
                    .semantics { testTag = leagueDesc },
                color = tipsterHotBetsTheme.marketNameTextColor,
                maxLines = 1,
                style = marketStyle
            )
            Text(
                text = tipsterHotBetUiModel.eventNameWithRegion,
                modifier = Modifier
                    .padding(start = 22.dp, bottom = 4.dp)
                    .loadingPlaceholder(isLoading, AppTheme.colors.shimmer)
                    .semantics { testTag = firstLine },
                color = tipsterHotBetsTheme.eventNameWithRegionTextColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = eventStyle
            )
            Text(
                text = tipsterHotBetUiModel.tournamentName,
                modifier = Modifier
                    .padding(start = 22.dp)
                    .loadingPlaceholder(isLoading, AppTheme.colors.shimmer)
                    .semantics { testTag = firstLine },
                color = tipsterHotBetsTheme.tournamentNameTextColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = eventStyle
            )
            // The weighted spacer takes all leftover height in the column, pushing the price
            // button to the bottom; in the default item the card is 240 dp tall.
            Spacer(modifier = Modifier.weight(1f))
            val outcomeUiModel = tipsterHotBetUiModel.outcomeUiModel
            // isSelected is true when selectedEvents contains an outcome matching this card's,
            // which switches HotBetOutcome to its selected colors.
            HotBetOutcome(
                outcome = outcomeUiModel,
                addToBetSlip = addToBetSlip,
                isSelected = selectedEvents.containsSameOutcome(tipsterHotBetUiModel.outcomeUiModel.eventOutcome),
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics { testTag = firstLine },
                outcomesTheme = tipsterHotBetsTheme.outcomesTheme,
                isLoading = isLoading
            )
        }
    }
}

/**
 * Draws the price button for one outcome, or nothing when the outcome is not fully displayed.
 * Colors follow isSelected. A suspended outcome is dimmed, shows an icon instead of the price and
 * ignores taps. Taps are also disabled while loading; otherwise they pass the outcome's
 * eventOutcome to addToBetSlip.
 */
@Composable
fun HotBetOutcome(
    outcome: OutcomeUiModel,
    addToBetSlip: (eventOutcome: EventOutcome) -> Unit,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    outcomesTheme: OutcomesTheme,
    isLoading: Boolean = false
) {
    // Only the first price is shown; with an empty prices list decimalPrice is null and the price
    // row below is not composed.
    val decimalPrice = outcome.prices.firstOrNull()?.decimal?.value
    val isAnySuspended = outcome.isAnySuspended
    // These colors are recomputed when isSelected or outcomesTheme changes.
    val backgroundSelected = remember(isSelected, outcomesTheme) {
        if (isSelected) {
            outcomesTheme.selectedBackgroundColor
        } else {
            outcomesTheme.unselectedBackgroundColor
        }
    }
    val textSelected = remember(isSelected, outcomesTheme) {
        if (isSelected) {
            outcomesTheme.textSelectedColor
        } else {
            outcomesTheme.textUnselectedColor
        }
    }
    // When the outcome is not fully displayed nothing is composed, leaving the space under the
    // spacer in the card blank.
    if (outcome.isFullyDisplayed) {
        // Suspension sets the card to 40 percent opacity and disables its click; loading also
        // disables the click but keeps full opacity.
        Card(
            modifier = modifier
                .alpha(if (isAnySuspended) 0.4f else 1f)
                .clickable(
                    enabled = !isAnySuspended && !isLoading,
                    onClick = {
                        addToBetSlip.invoke(outcome.eventOutcome)
                    }
                ),
            shape = RoundedCornerShape(4.dp),
            backgroundColor = backgroundSelected
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .height(48.dp),
                verticalArrangement = Arrangement.Center
            ) {
                // This box has its own click target with the same action as the card. Its enabled
                // flag checks suspension and isLoading.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(backgroundSelected, RoundedCornerShape(4.dp))
                        .clickable(
                            enabled = !isAnySuspended && !isLoading,
                            onClick = {
                                addToBetSlip.invoke(outcome.eventOutcome)
                            }
                        )
                        .padding(horizontal = 8.dp, vertical = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // With no first price the Row is skipped, so the box shows only its
                    // background.
                    outcome.prices.firstOrNull()?.let {
                        Row {
                            Image(
                                painter = painterResource(R.drawable.ic_price),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(end = 6.dp)
                                    .height(18.dp)
                                    .loadingPlaceholder(isLoading, AppTheme.colors.shimmer)
                                    .width(14.dp)
                            )
                            // The suspended icon is tinted with the selection text color, so it
                            // follows selection the same way the price text does.
                            if (isAnySuspended) {
                                Image(
                                    painter = painterResource(R.drawable.ic_suspended),
                                    contentDescription = "SuspendedIcon",
                                    modifier = Modifier.size(18.dp),
                                    colorFilter = ColorFilter.tint(textSelected)
                                )
                            } else {
                                val priceModifier = Modifier.loadingPlaceholder(isLoading, AppTheme.colors.shimmer)
                                // formatOdd runs first on the possibly null value, and its result
                                // is kept only when isValidOdd accepts that value; otherwise a
                                // dash is shown.
                                val formattedPrice = decimalPrice.formatOdd()
                                    .takeIf { decimalPrice.isValidOdd() } ?: "-"
                                Text(
                                    text = formattedPrice,
                                    modifier = priceModifier,
                                    color = textSelected,
                                    textAlign = TextAlign.Center,
                                    overflow = TextOverflow.Clip,
                                    maxLines = 1,
                                    style = AppTheme.typography.price
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}


/**
 * Represents a [HotBets] controller of the UI which is going to
 * display all the available hot bets in the UI with its relative
 * components.
 */
@Composable
fun HotBets(
    modifier: Modifier = Modifier,
    goToHotBets: () -> Unit,
    tipsterHotBetUiModels: ImmutableList<TipsterHotBetUiModel>,
    selectedEvents: ImmutableList<EventOutcome>,
    isLoading: Boolean = false,
    onEventClick: (EventArguments, SportDetails) -> Unit,
    onOutrightClicked: (String, String, String) -> Unit,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(8.dp),
    contentPadding: PaddingValues = PaddingValues(start = 8.dp, end = 8.dp, bottom = 8.dp),
    addToBetSlip: (EventOutcome) -> Unit,
    theme: TipsterHotBetsTheme = tipsterHotBetsTheme(),
    itemContent: @Composable() LazyItemScope.(
        itemNumberIndex: Int,
        tipstersHotBet: TipsterHotBetUiModel,
        tag: String
    ) -> Unit = { itemNumberIndex, tipstersHotBet, tag ->
        HotBetCardItem(
            tipsterHotBetUiModel = tipstersHotBet,
            modifier = Modifier
                .clickable {
                    // Outright hot bets go to the competition, with its tournamentId, eventId and
                    // tournamentName passed in that order. All others open event details.
                    if (tipstersHotBet.isOutRight) {
                        onOutrightClicked(
                            tipstersHotBet.tournamentId,
                            tipstersHotBet.eventId,
                            tipstersHotBet.tournamentName
                        )
                    } else {
                        // Non-outright bets always open as UPCOMING events, with the sport id and
                        // name passed along for the details screen.
                        onEventClick(
                            EventArguments(SportEventStatus.UPCOMING, tipstersHotBet.eventId),
                            SportDetails(tipstersHotBet.sportId, tipstersHotBet.sportName)
                        )
                    }
                }
                .height(240.dp)
                .then(
                    // A single card fills the row, otherwise cards have a fixed width
                    if (tipsterHotBetUiModels.size == 1) {
                        // fillParentMaxWidth sizes the lone card to the LazyRow's viewport width;
                        // with two or more hot bets every card is a fixed 335 dp wide.
                        Modifier.fillParentMaxWidth()
                    } else {
                        Modifier.width(335.dp)
                    }
                )
                .semantics { testTag = "$tag-$itemNumberIndex" },
            selectedEvents = selectedEvents,
            tipsterHotBetsTheme = theme,
            isLoading = isLoading,
            addToBetSlip = addToBetSlip
        )
    }
) {
    // The tag string is read once and passed to each item, which appends its zero-based index, so
    // the third card's tag is this string followed by "-2".
    val tag = stringResource(R.string.hot_bet_item_tag)
    // The header and the LazyRow are emitted as siblings into the caller's layout, so their
    // placement depends on it; in HotBetsSection they stack inside a Column.
    HotBetsHeader(goToHotBets = goToHotBets)
    LazyRow(
        modifier = modifier,
        contentPadding = contentPadding,
        horizontalArrangement = horizontalArrangement
    ) {
        // Items are keyed by outcome id, which keeps each card's remembered state with its outcome
        // when the list changes. Compose requires these keys to be unique within the row, so two
        // hot bets sharing an outcome id cannot be shown together.
        itemsIndexed(
            items = tipsterHotBetUiModels,
            key = { _, tipsterHotBet ->
                tipsterHotBet.outcomeUiModel.id
            }
        ) { index, tipsterHotBet ->
            itemContent(
                index,
                tipsterHotBet,
                tag
            )
        }
    }
}

/**
 * Represents the header which shows the section title and a clickable
 * text which is going to navigate to the hot bets screen.
 */
@Composable
private fun HotBetsHeader(goToHotBets: () -> Unit) {
    // The title sits on the left and the underlined action text on the right, pushed apart by
    // SpaceBetween and centered vertically.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        SectionTitle(
            modifier = Modifier,
            title = stringResource(R.string.hot_bets_title),
            titleColor = AppTheme.colors.sectionTitle,
            icon = R.drawable.ic_sport,
            contentDescription = stringResource(R.string.hot_bets_title_description),
            tagId = stringResource(R.string.hot_bets_title_tag)
        )
        // padding comes before clickable, so the 4 dp and 16 dp margins lie outside the tap area
        // of the action text.
        Text(
            text = stringResource(id = R.string.hot_bets_header_action),
            modifier = Modifier
                .padding(start = 4.dp, end = 16.dp)
                .clickable(
                    onClick = { goToHotBets() }
                ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.label.copy(textDecoration = TextDecoration.Underline)
        )
    }
}

/**
 * Shows the hot bets block only when at least one hot bet has a fully displayed outcome; otherwise
 * it composes nothing. Colors are fixed to the light theme, and the loading flag comes from the
 * state's loadingState.
 */
@Composable
fun HotBetsSection(
    hotBetsUiState: SnapshotState,
    goToHotBets: () -> Unit,
    selectedEvents: ImmutableList<EventOutcome>,
    addToBetSlip: (EventOutcome) -> Unit,
    onEventClick: (EventArguments, SportDetails) -> Unit,
    onOutrightClicked: (String, String, String) -> Unit,
) {
    val themeColors = themeColors(ThemeMode2.LIGHT)
    // The outcome list is rebuilt on every recomposition and used as the remember key, so a new
    // derived state is created only when it differs by equality from the previous list.
    val outcomes = hotBetsUiState.hotBets.map { it.outcomeUiModel }
    val availableHotBets by remember(outcomes) {
        derivedStateOf {
            filterAvailableEvents(hotBetsUiState)
        }
    }

    if (availableHotBets.isNotEmpty()) {
        Column(
            modifier = Modifier
                .background(themeColors.screenBackground)
                .semantics {
                    testTag = "hot bets section"
                }
        ) {
            // HotBets receives the full hotBets list; a hot bet whose outcome is not fully
            // displayed still gets a card, with HotBetOutcome drawing no price button for it.
            HotBets(
                goToHotBets = goToHotBets,
                tipsterHotBetUiModels = hotBetsUiState.hotBets,
                selectedEvents = selectedEvents,
                isLoading = hotBetsUiState.loadingState == LoadingState.Loading,
                onEventClick = onEventClick,
                onOutrightClicked = onOutrightClicked,
                addToBetSlip = addToBetSlip
            )
        }
    }
}

/**
 * Keeps the hot bets whose outcome is fully displayed, in their original order; an empty hotBets
 * list gives an empty result, which hides the section.
 */
private fun filterAvailableEvents(hotBetsUiState: SnapshotState): List<TipsterHotBetUiModel> {
    return hotBetsUiState.hotBets.filter { it.outcomeUiModel.isFullyDisplayed }
}
