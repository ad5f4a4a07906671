/*
 * Renders an event's betting markets in Compose: a chips bar with expand-all and bet-builder
 * controls, and one collapsible card for each market group. MarketsItem chooses between a
 * swipe-to-favourite wrapper (SwipeableMarketSection) and a plain MarketSection. MarketSection
 * draws the header and picks the body from the group's flags: the main-sport layout, the smart
 * correct-score stepper (SmartMarketLayout), or DefaultMarketLayout. Selection, expansion and
 * layout choices arrive as parameters and MarketGroup state, and every user action leaves through
 * a callback. The only state held here is MarketsItem's isSwiped flag.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.ui.presentation.main_activity.screens.event.EventAction

/**
 * Bet-builder icon beside a switch, coloured from the event-markets theme for the given mode. The
 * caller owns the checked value, so the switch only moves when the caller passes back the new
 * state that onCheckedChange reports.
 */
@Composable
private fun BetBuilderToggle(
    modifier: Modifier = Modifier,
    theme: ThemeMode,
    checked: Boolean = false,
    onCheckedChange: (Boolean) -> Unit = {},
) {
    val colors = createEventMarketsTheme(theme)
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative (null content description), so accessibility relies on the switch
        // beside it.
        Icon(painterResource(R.drawable.ic_bet_builder), contentDescription = null, Modifier.size(24.dp), tint = colors.bbToggleIconTintColor)
        // The two dp values and the padding are passed positionally to SBSwitch in the same order
        // as at the correct-score toggle in MarketSection, so both switches get the same
        // arguments. Only the unchecked state gets its own thumb and border colours here.
        SBSwitch(
            checked,
            onCheckedChange,
            24.dp,
            40.dp,
            Modifier.padding(horizontal = 8.dp),
            checkedTrackColor = colors.bbToggleTrackEnabledColor,
            uncheckedTrackColor = colors.bbToggleTrackDisabledColor,
            uncheckedThumbColor = colors.bbToggleThumbDisabledColor,
            uncheckedBorderColor = colors.bbToggleBorderEnabledColor,
        )
    }
}

/**
 * One team's line in the smart correct-score stepper: the name takes the left half and a minus /
 * score / plus control takes the right half (two 0.5 weights). Enablement is computed by the
 * caller, so this row never checks score bounds itself.
 */
@Composable
private fun CorrectScoreSmartTeamRow(
    theme: ThemeMode,
    teamName: String,
    score: String,
    canDecrease: Boolean,
    canIncrease: Boolean,
    onDecreaseClick: () -> Unit,
    onIncreaseClick: () -> Unit
) {
    val colors = createEventMarketsTheme(theme)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = teamName,
            modifier = Modifier.weight(0.5f),
            color = colors.textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = SBTheme.typography.subtitle
        )

        // The fixed 16dp gap sits outside the two weighted halves, so the halves split only the
        // width that remains after it.
        Spacer(Modifier.width(16.dp))

        // Score with decrease / increase buttons
        Row(
            modifier = Modifier.weight(0.5f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The two modifyIf calls take opposite conditions (canDecrease and its negation),
            // tying the click handler to one state and the 0.5 alpha to the other. The plus button
            // below repeats this with canIncrease.
            Image(
                painterResource(colors.correctScoreDecreaseIconResId),
                contentDescription = null,
                modifier = Modifier
                    .width(40.dp)
                    .aspectRatio(1f)
                    .clip(CircleShape)
                    .modifyIf(canDecrease) { clickable { onDecreaseClick() } }
                    .modifyIf(!canDecrease) { alpha(0.5f) }
            )
            // The score takes all the space between the two 40dp buttons (weight 1f), so it stays
            // centred however long the placeholder or number is.
            Text(
                text = score,
                modifier = Modifier.weight(1f),
                color = colors.textColor,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = SBTheme.typography.body
            )
            Image(
                painterResource(colors.correctScoreIncreaseIconResId),
                contentDescription = null,
                modifier = Modifier
                    .width(40.dp)
                    .aspectRatio(1f)
                    .clip(CircleShape)
                    .modifyIf(canIncrease) { clickable { onIncreaseClick() } }
                    .modifyIf(!canIncrease) { alpha(0.5f) }
            )
        }
    }
}

/**
 * Lays out a group's outcomes in one of three ways, chosen from its first market. Football correct
 * score becomes one shared grid, BLDR_FAST_TRACK becomes a full-width list, and anything else gets
 * one FlowRow for each market, with shorter markets padded into home / line / away slots. showAll
 * decides whether outcomes without prices are drawn.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun DefaultMarketLayout(
    market: MarketGroup,
    theme: OutcomeTheme,
    selectedEvents: ListSlice<EventOutcome>,
    hotBetOutcomes: ListSlice<String>,
    onOutcomeSelected: (EventOutcome) -> Unit,
    showAll: Boolean,
    betBuilderSelected: Boolean,
) {
    // Keyed on the markets holder, so the same object is reused until the group hands in a
    // different one. Its value is still read on every composition.
    val markets = remember(market.markets) { market.markets }
    val firstMarket = markets.value.firstOrNull()
    // Only the first market is tested, so a group qualifies as football correct score when any
    // outcome of that market has subtype CS and a sport id equal to the football id as a string.
    // Later markets are not checked.
    if (firstMarket?.outcomes?.any {
            it.eventOutcome.subType == "CS" && it.eventOutcome.sportId == Sport.Football.sportId.toString()
        } == true
    ) {
        // Football correct score: all outcomes of the group in a single flow
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 0.dp, end = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Outcomes of every market in the group are merged, and each cell's width comes from
            // the total count. For example, 25 outcomes spread over two markets give all 25 cells
            // the width for 25.
            val outcomes = markets.value.flatMap { it.outcomes }
            outcomes.forEach { outcome ->
                CorrectScoreOutcome(
                    Modifier.width(outcomeCellWidth(outcomes.size).dp),
                    theme,
                    outcome,
                    onOutcomeSelected,
                    selectedEvents.containsSameOutcome(outcome.eventOutcome)
                )
            }
        }
    } else if ("BLDR_FAST_TRACK" == firstMarket?.subType) {
        // Fast-track bet-builder offers are drawn one per full-width line with 16dp between them.
        // The same modifier instance is shared by all items.
        Column(
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 4.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            val itemModifier = Modifier.fillMaxWidth()
            markets.value.flatMap { it.outcomes }.forEach { outcome ->
                BetBuilderReadyOutcome(
                    theme,
                    outcome,
                    onOutcomeSelected,
                    selectedEvents.containsSameOutcome(outcome.eventOutcome),
                    itemModifier
                )
            }
        }
    } else {
        // maxOutcomes is the outcome count of the widest market in the group (mapping to
        // eventOutcome keeps the count unchanged). It is -1 when the group has no markets, so no
        // market size can be below it.
        val maxOutcomes = markets.value
            .maxByOrNull { item -> item.outcomes.map { it.eventOutcome }.size }
            ?.outcomes?.map { it.eventOutcome }?.size ?: -1
        markets.value.forEach { marketItem ->
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 4.dp, end = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // arranged stays empty unless the slot logic below runs. An empty list later makes
                // the market fall back to its own outcome order. A market as wide as maxOutcomes
                // skips the slots, except when both it and the widest market have exactly one
                // outcome.
                val arranged = ArrayList<OutcomeUiModel>()
                // Markets with fewer outcomes than the widest one are aligned by home / line / away slots
                if (marketItem.outcomes.map { it.eventOutcome }.size < maxOutcomes ||
                    marketItem.outcomes.map { it.eventOutcome }.size == 1 && maxOutcomes == 1
                ) {
                    // Slots are matched by outcome type: H for home, L for line, A for away. Only
                    // the first match of each type is used, and outcomes of any other type are
                    // dropped whenever one of these three is present.
                    val home = marketItem.outcomes.firstOrNull { it.eventOutcome.type == "H" }
                    val line = marketItem.outcomes.firstOrNull { it.eventOutcome.type == "L" }
                    val away = marketItem.outcomes.firstOrNull { it.eventOutcome.type == "A" }
                    // maxOutcomes sets the column count that the shorter market is aligned to, so
                    // its cells line up under the widest market's cells.
                    when (maxOutcomes) {
                        // With one-outcome markets, a lone line outcome is centred between two
                        // defaults, giving three cells. A lone away outcome gets a default before
                        // it and a lone home outcome gets one after it. Anything else is shown as
                        // it is.
                        1 -> if (line != null) {
                            arranged.add(defaultOutcomeUiModel())
                            arranged.add(line)
                            arranged.add(defaultOutcomeUiModel())
                        } else if (home == null && away != null) {
                            arranged.add(defaultOutcomeUiModel())
                            arranged.add(away)
                        } else if (away == null && home != null) {
                            arranged.add(home)
                            arranged.add(defaultOutcomeUiModel())
                        } else {
                            arranged.addAll(marketItem.outcomes)
                        }

                        // Two columns: a market with no typed outcomes keeps its own list. A line
                        // outcome goes in the right-hand cell after a default. Otherwise home goes
                        // left and away goes right, with defaults filling whichever is missing;
                        // for example, a lone A becomes [default, A].
                        2 -> if (home == null && line == null && away == null) {
                            arranged.addAll(marketItem.outcomes)
                        } else if (line != null) {
                            arranged.add(defaultOutcomeUiModel())
                            arranged.add(line)
                        } else {
                            arranged.add(home ?: defaultOutcomeUiModel())
                            arranged.add(away ?: defaultOutcomeUiModel())
                        }

                        // Three columns: a market holding only H and A becomes [H, default, A].
                        // One holding H and an untyped outcome becomes [H, default, default],
                        // because the untyped outcome fits no slot.
                        3 -> if (home == null && line == null && away == null) {
                            arranged.addAll(marketItem.outcomes)
                        } else {
                            arranged.add(home ?: defaultOutcomeUiModel())
                            arranged.add(line ?: defaultOutcomeUiModel())
                            arranged.add(away ?: defaultOutcomeUiModel())
                        }

                        // Wider markets list the visible, non-placeholder outcomes of the market
                        // being drawn.
                        else -> arranged.addAll(marketItem.outcomes.filter { it.isFullyDisplayed && !it.isDummy })
                    }
                }
                // The same filter applies to both sources: everything when showAll is on,
                // otherwise isDummy entries and outcomes with at least one price. The fallback is
                // chosen by whether arranged itself is empty, not whether the filtered list is. So
                // an arranged list that filters down to nothing draws no cells for that market.
                val shownOutcomes = arranged
                    .filter { showAll || it.isDummy || it.prices.isNotEmpty() }
                    .takeIf { arranged.isNotEmpty() }
                    ?: marketItem.outcomes.filter { showAll || it.isDummy || it.prices.isNotEmpty() }
                // Cell width comes from this market's shown count, so each FlowRow divides its own
                // width. For example, a market showing three cells always gets three-cell widths,
                // whatever the other markets show.
                shownOutcomes.forEach { outcome ->
                    val cellModifier = Modifier.width(outcomeCellWidth(shownOutcomes.size).dp)
                    // The positional flag after onOutcomeSelected is on only when all outcomes are
                    // shown and bet builder is off. Descriptions are always requested, and groups
                    // with code WM get the middle-ellipsis setting.
                    Outcome(
                        outcome,
                        selectedEvents.containsSameOutcome(outcome.eventOutcome),
                        hotBetOutcomes.containsOutcomeKey(outcome.eventOutcome),
                        theme,
                        cellModifier,
                        onOutcomeSelected,
                        showAll && !betBuilderSelected,
                        showDescription = true,
                        middleEllipsis = marketItem.groupCode == "WM",
                    )
                }
            }
        }
    }
}

/**
 * A market group's card: a clickable header with name, favourite star, precanned-parlay badge, a
 * smart-layout switch or info tooltip, and an expand arrow, over an animated body. The header
 * click passes the group id to updateMarketVisibility. The card reads expanded but never changes
 * it, so the caller must feed the new value back.
 */
@Composable
fun MarketSection(
    systemTheme: ThemeMode,
    theme: OutcomeTheme,
    market: MarketGroup,
    expanded: Boolean,
    selectedEvents: ListSlice<EventOutcome>,
    hotBetOutcomes: ListSlice<String>,
    addEventToBetSlip: (EventOutcome) -> Unit,
    updateMarketVisibility: (String) -> Unit,
    canFavorite: Boolean,
    iconColor: Color,
    onMarketFavorite: (String) -> Unit,
    homeTeam: String,
    awayTeam: String,
    onCorrectScoreLayoutSelected: (MarketGroup, Boolean) -> Unit,
    onDecreaseClicked: (CorrectScoreKey) -> Unit,
    onIncreaseClicked: (CorrectScoreKey) -> Unit,
    textColor: Color,
    textStyle: TextStyle = SBTheme.typography.body,
    showAllOutcomes: Boolean,
    betBuilderSelected: Boolean = false,
) {
    val colors = createEventMarketsTheme(systemTheme)
    // The arrow's rotation animates between 0 and 180 degrees as expanded changes; ExpandArrow
    // receives the animated angle.
    val rotation by animateFloatAsState(if (expanded) 180f else 0f, label = "RotationState")
    // Recomputed when a different MarketGroup arrives, and also when the markets state read inside
    // derivedStateOf changes. It is true if any market in the group has subtype PRECANNED_PARLAYS,
    // which turns on the header badge, the divider before the arrow and the plain tooltip text.
    val hasPrecannedParlays by remember(market) {
        derivedStateOf { market.markets.value.any { it.subType == "PRECANNED_PARLAYS" } }
    }

    // The first padding leaves a margin outside the rounded background, and the second adds 4dp
    // inside it below the body.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp)
            .background(colors.rowBackgroundColor, RoundedCornerShape(4.dp))
            .padding(bottom = 4.dp)
    ) {
        // The whole header row is the click target for toggling visibility, including the empty
        // space around the title.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { updateMarketVisibility(market.groupCodeAsId.value) }
                .padding(horizontal = 14.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                modifier = Modifier.weight(1f, true),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only the first character is uppercased, so a name like "total goals" shows as
                // "Total goals", and the name may wrap to two lines before it is ellipsised.
                Text(
                    text = market.groupCodeAsName.value.replaceFirstChar { it.uppercase() },
                    modifier = Modifier.padding(vertical = 4.dp),
                    color = textColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = textStyle
                )
                // The star appears only for a favourite group when favouriting is allowed and
                // showAllOutcomes is off. MarketsItem passes true for showAllOutcomes on its
                // non-swipe path, so the star shows only on swipeable cards. Tapping the star
                // sends the group id to onMarketFavorite.
                if (canFavorite && market.isFavorite.value && !showAllOutcomes) {
                    Image(
                        painterResource(R.drawable.ic_star_filled),
                        contentDescription = null,
                        modifier = Modifier
                            .clickable { onMarketFavorite(market.groupCodeAsId.value) }
                            .width(13.dp),
                        colorFilter = ColorFilter.tint(iconColor)
                    )
                }
                // The badge comes before the right-hand controls.
                if (hasPrecannedParlays) {
                    Image(
                        painterResource(R.drawable.ic_precanned_parlays),
                        contentDescription = null,
                        modifier = Modifier.width(13.dp)
                    )
                }
            }
            // A null correctScoreIsSmartSelected means the group has no smart layout, so no switch
            // is drawn. True or false shows the switch with that value, and the body below uses
            // the smart layout only for true. The value is read again for the switch after this
            // null check.
            if (market.correctScoreIsSmartSelected.value != null) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.smart_layout_label),
                        color = textColor,
                        style = SBTheme.typography.caption
                    )
                    // Flipping the switch hands the group and the new value to
                    // onCorrectScoreLayoutSelected. The switch shows whatever the group state
                    // holds, so it changes only when that state changes.
                    SBSwitch(
                        market.correctScoreIsSmartSelected.value!!,
                        { onCorrectScoreLayoutSelected(market, it) },
                        24.dp,
                        40.dp,
                        Modifier.padding(horizontal = 8.dp),
                        checkedTrackColor = colors.correctScoreToggleTrackEnabledColor,
                        uncheckedTrackColor = colors.correctScoreToggleTrackDisabledColor,
                    )
                    // The divider separates the switch from the expand arrow.
                    VerticalDivider(
                        Modifier
                            .fillMaxHeight()
                            .padding(end = 8.dp)
                            .height(32.dp)
                            .width(1.dp),
                        color = colors.marketChipsDividerColor
                    )
                }
            } else if (market.infoText.value != null) {
                // The same painter serves as both the tooltip trigger (16dp, tinted) and the
                // unsized icon inside the dropdown. onClick is empty, so tapping the icon does
                // nothing beyond what ImageWithTooltip does with its own state.
                val infoIcon = painterResource(R.drawable.ic_info)
                ImageWithTooltip(
                    painter = infoIcon,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 4.dp)
                        .size(16.dp),
                    onClick = {},
                    tint = ColorFilter.tint(iconColor),
                    dropdownModifier = Modifier
                        .fillMaxWidth(0.6f)
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                ) {
                    // Precanned-parlay groups show the info text alone. Other groups put the info
                    // icon in front of it. The empty AnnotatedString only applies if infoText
                    // turns null between the check above and this read.
                    if (hasPrecannedParlays) {
                        Text(
                            text = market.infoText.value ?: AnnotatedString(""),
                            style = SBTheme.typography.caption.copy(color = SBTheme.colors.textPrimary)
                        )
                    } else {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Image(
                                infoIcon,
                                contentDescription = null,
                                modifier = Modifier.padding(top = 4.dp, end = 8.dp),
                                contentScale = ContentScale.Fit
                            )
                            Text(
                                text = market.infoText.value ?: AnnotatedString(""),
                                style = SBTheme.typography.caption.copy(color = SBTheme.colors.textPrimary)
                            )
                        }
                    }
                }
            } else {
                // Keeps a 16dp gap before the arrow when there is neither a switch nor an info
                // icon.
                Spacer(Modifier.width(16.dp))
            }
            // Checked separately from the header block, so a group that has both precanned parlays
            // and a smart-layout switch gets two dividers in a row.
            if (hasPrecannedParlays) {
                VerticalDivider(
                    Modifier
                        .fillMaxHeight()
                        .padding(end = 8.dp)
                        .height(32.dp)
                        .width(1.dp),
                    color = colors.marketChipsDividerColor
                )
            }
            // The arrow sits at the far right because the title row before it takes weight 1f with
            // fill.
            ExpandArrow(rotation, iconColor)
        }

        // The body stays composed in the layout only while expanded, and AnimatedVisibility
        // animates its entry and exit.
        AnimatedVisibility(visible = expanded) {
            Column(modifier = Modifier.padding(horizontal = 4.dp, vertical = 6.dp)) {
                // Main-sport groups take priority over the smart flag. The sport id comes from the
                // first outcome of the first market and is parsed to Int, so an empty group or a
                // non-numeric id gives null.
                if (market.isMainSportMarket) {
                    val markets = market.markets.value
                    val sportId = markets.firstOrNull()?.outcomes?.firstOrNull()?.eventOutcome?.sportId
                    MainSportMarket(
                        sportId?.toIntOrNull(),
                        homeTeam,
                        awayTeam,
                        colors,
                        theme,
                        markets.toListSlice(),
                        selectedEvents,
                        hotBetOutcomes,
                        addEventToBetSlip
                    )
                } else if (market.correctScoreIsSmartSelected.value == true) {
                    // onIncreaseClicked and onDecreaseClicked are passed in the order
                    // SmartMarketLayout declares them: increase first, then decrease.
                    SmartMarketLayout(
                        systemTheme,
                        theme,
                        market,
                        homeTeam,
                        awayTeam,
                        selectedEvents,
                        onIncreaseClicked,
                        onDecreaseClicked,
                        addEventToBetSlip
                    )
                // The grid layout waits for a layout type on MarketGroup and GridMarketLayout, which no file declares.
                // } else if (isGridLayout(market.layoutType.value)) {
                //     // When all outcomes are shown outside bet builder, the grid is replaced by the
                //     // default layout with showAll forced on and bet builder off.
                //     if (!betBuilderSelected && showAllOutcomes) {
                //         DefaultMarketLayout(market, theme, selectedEvents, hotBetOutcomes, addEventToBetSlip, true, false)
                //     } else {
                //         GridMarketLayout(systemTheme, theme, market, selectedEvents, hotBetOutcomes, addEventToBetSlip)
                //     }
                } else {
                    // Reached when the group is neither main-sport nor smart-selected, including
                    // when correctScoreIsSmartSelected is false or null.
                    DefaultMarketLayout(
                        market,
                        theme,
                        selectedEvents,
                        hotBetOutcomes,
                        addEventToBetSlip,
                        showAllOutcomes,
                        betBuilderSelected
                    )
                }
            }
        }
    }
}

/**
 * The bar above the market list: scrollable market-group chips, an optional expand/collapse-all
 * button and an optional bet-builder toggle. Every user action goes out as an EventAction through
 * onEvent, except the toggle, which has its own two callbacks.
 */
@Composable
fun MarketsChips(
    onEvent: (EventAction) -> Unit,
    uiState: EventUiState,
    marketCollectionChips: ListSlice<ChipModel>,
    theme: ThemeMode,
    showExpandToggle: Boolean,
    isBetBuilderAvailable: Boolean,
    alwaysShowExpandToggle: Boolean,
    modifier: Modifier = Modifier,
    onBetBuilderDisabled: () -> Unit = {},
    onBetBuilderToggle: (Boolean) -> Unit = {},
    showBetBuilderToggle: Boolean = true,
) {
    val chipColors = ChipsRowDefaults.chipColors(theme)
    val colors = createEventMarketsTheme(theme)
    // With bet builder available the row has no end padding, because the toggle brings its own
    // spacing. Otherwise an 8dp end padding is used.
    Row(
        modifier = modifier.padding(end = 0.dp.takeIf { isBetBuilderAvailable } ?: 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ChipsRow(
            marketCollectionChips,
            uiState.selectedMarketGroup,
            { onEvent(EventAction.UpdateMarketGroupChip(it)) },
            stringResource(R.string.markets_chips_label),
            Modifier.weight(1f),
            theme = theme,
            // The bet builder's chip colours (ChipsRowColors' betBuilder* members) are declared nowhere: the chips keep
            // their colours while it is on.
            colors = chipColors,
        )
        // The condition reduces to showExpandToggle and (alwaysShowExpandToggle, or the selected
        // chip id is not BET_BUILDER_READY). So the expand button is hidden on the
        // bet-builder-ready chip unless alwaysShowExpandToggle forces it.
        if (showExpandToggle && alwaysShowExpandToggle ||
            showExpandToggle && uiState.selectedMarketGroup.id != "BET_BUILDER_READY" && !alwaysShowExpandToggle
        ) {
            VerticalDivider(
                Modifier
                    .fillMaxHeight()
                    .padding(end = 8.dp)
                    .height(40.dp)
                    .width(1.dp),
                color = colors.marketChipsDividerColor
            )
            // The icon shows the action that a tap will perform: collapse-all while everything is
            // expanded, expand-all otherwise. The tap sends the negation of
            // uiState.expandAllMarkets.
            Image(
                painterResource(if (uiState.expandAllMarkets) R.drawable.ic_collapse_all else R.drawable.ic_expand_all),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .clickable { onEvent(EventAction.UpdateAllMarketsVisibility(!uiState.expandAllMarkets)) },
                colorFilter = ColorFilter.tint(colors.collapseExpandIconColor)
            )
        }
        // Both flags must be true. isBetBuilderAvailable also sets the row's end padding above,
        // while showBetBuilderToggle only hides the toggle.
        if (isBetBuilderAvailable && showBetBuilderToggle) {
            BetBuilderToggle(
                Modifier.padding(start = 8.dp),
                theme,
                uiState.betBuilderToggleEnabled,
                {
                    // onBetBuilderToggle is called first for every change. onBetBuilderDisabled
                    // follows it only when the switch is turned off, so turning it off fires both
                    // callbacks in that order.
                    onBetBuilderToggle(it)
                    if (!it) {
                        onBetBuilderDisabled()
                    }
                }
            )
        }
    }
}

/**
 * Wraps a MarketSection in a constraint layout that can reveal an 80dp favourite action behind the
 * card when swiped right. isSwiped is local to this item and is handed down as isRevealed.
 * Main-sport markets and swipeDisabled items get the plain card with no action behind it.
 */
@Composable
fun MarketsItem(
    modifier: Modifier = Modifier,
    systemTheme: ThemeMode,
    theme: OutcomeTheme,
    market: MarketGroup,
    expanded: Boolean,
    homeTeam: String,
    awayTeam: String,
    selectedEvents: ListSlice<EventOutcome>,
    hotBetOutcomes: ListSlice<String>,
    addEventToBetSlip: (EventOutcome) -> Unit,
    updateMarketVisibility: (String) -> Unit,
    onMarketFavorite: (String) -> Unit,
    canFavorite: Boolean,
    swipeBackgroundColor: Color,
    iconColor: Color,
    textColor: Color,
    onCorrectScoreLayoutSelected: (MarketGroup, Boolean) -> Unit,
    onDecreaseClicked: (CorrectScoreKey, MarketGroup) -> Unit,
    onIncreaseClicked: (CorrectScoreKey, MarketGroup) -> Unit,
    betBuilderSelected: Boolean,
    swipeDisabled: Boolean = false,
    textStyle: TextStyle = SBTheme.typography.body,
) {
    // Not keyed, so the flag lives as long as this item stays in the composition and is not tied
    // to the market shown.
    var isSwiped by remember { mutableStateOf(false) }

    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 4.dp)
    ) {
        val (actionRef, contentRef) = createRefs()
        // Compose draws later children on top, so the content box declared after the action box
        // covers it until the card is moved aside.
        if (!swipeDisabled && !market.isMainSportMarket) {
            // Favorite action revealed behind the swiped section
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(80.dp)
                    .clickable {
                        onMarketFavorite(market.groupCodeAsId.value)
                        isSwiped = false
                    }
                    .constrainAs(actionRef) {
                        top.linkTo(contentRef.top)
                        bottom.linkTo(contentRef.bottom)
                        start.linkTo(parent.start)
                    },
                contentAlignment = Alignment.Center,
            ) {
                // The star reflects the current favourite state. Both the icon's own click and the
                // enclosing Box's click call onMarketFavorite with the group id and then clear
                // isSwiped, so the card closes after either tap.
                SwipeActionIcon(
                    24.dp,
                    if (market.isFavorite.value) R.drawable.ic_star_filled else R.drawable.ic_star_outline,
                    {
                        onMarketFavorite(market.groupCodeAsId.value)
                        isSwiped = false
                    },
                    iconColor
                )
            }
            // The content is pinned to the parent's top-start. The action box takes its height
            // from this box through the top and bottom links above.
            Box(
                modifier = Modifier.constrainAs(contentRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
                contentAlignment = Alignment.TopStart,
            ) {
                // The swipe path passes false for showAllOutcomes, so these cards can show the
                // favourite star and hide unpriced outcomes.
                SwipeableMarketSection(
                    systemTheme,
                    theme,
                    market,
                    expanded,
                    selectedEvents,
                    hotBetOutcomes,
                    addEventToBetSlip,
                    updateMarketVisibility,
                    isSwiped,
                    { isSwiped = it },
                    canFavorite,
                    swipeBackgroundColor,
                    onMarketFavorite,
                    homeTeam,
                    awayTeam,
                    onCorrectScoreLayoutSelected,
                    onDecreaseClicked,
                    onIncreaseClicked,
                    iconColor,
                    textColor,
                    textStyle,
                    false,
                    betBuilderSelected
                )
            }
        } else {
            // Non-swipe path with the same top-start anchoring, so the card sits in the same place
            // whether or not the action is present.
            Box(
                modifier = Modifier.constrainAs(contentRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
                contentAlignment = Alignment.TopStart,
            ) {
                // Passes true for showAllOutcomes, so unpriced outcomes are drawn and the header
                // star stays hidden. The two-argument step callbacks are narrowed to one argument
                // by binding this item's market.
                MarketSection(
                    systemTheme,
                    theme,
                    market,
                    expanded,
                    selectedEvents,
                    hotBetOutcomes,
                    addEventToBetSlip,
                    updateMarketVisibility,
                    canFavorite,
                    iconColor,
                    onMarketFavorite,
                    homeTeam,
                    awayTeam,
                    onCorrectScoreLayoutSelected,
                    { onDecreaseClicked(it, market) },
                    { onIncreaseClicked(it, market) },
                    textColor,
                    textStyle,
                    true,
                    betBuilderSelected
                )
            }
        }
    }
}

/**
 * Smart correct-score body: two stepper rows (home, then away) above one outcome cell for the
 * score currently chosen. The steppers only report which side to change; the new score arrives
 * later through currentSelectedOutcome and correctScoreSmartUiModel.
 */
@Composable
private fun SmartMarketLayout(
    theme: ThemeMode,
    outcomeTheme: OutcomeTheme,
    market: MarketGroup,
    homeTeam: String,
    awayTeam: String,
    selectedEvents: ListSlice<EventOutcome>,
    onIncreaseClicked: (CorrectScoreKey) -> Unit,
    onDecreaseClicked: (CorrectScoreKey) -> Unit,
    onOutcomeSelected: (EventOutcome) -> Unit
) {
    // A score of -1 stands for no score yet and is shown as the placeholder string. Any other
    // value is shown as a number, so 0 shows as "0".
    val homeScore = if (market.currentSelectedOutcome.value.homeScore != -1) {
        market.currentSelectedOutcome.value.homeScore.toString()
    } else {
        stringResource(R.string.score_placeholder)
    }
    val awayScore = if (market.currentSelectedOutcome.value.awayScore != -1) {
        market.currentSelectedOutcome.value.awayScore.toString()
    } else {
        stringResource(R.string.score_placeholder)
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
    ) {
        // A side missing from the enabled maps counts as disabled, which leaves that button half
        // transparent and not clickable.
        val homeCanDecrease = market.correctScoreSmartUiModel.value.isDecreaseEnabled[CorrectScoreKey.HOME] ?: false
        val homeCanIncrease = market.correctScoreSmartUiModel.value.isIncreaseEnabled[CorrectScoreKey.HOME] ?: false
        CorrectScoreSmartTeamRow(
            theme = theme,
            teamName = homeTeam,
            score = homeScore,
            canDecrease = homeCanDecrease,
            canIncrease = homeCanIncrease,
            onDecreaseClick = { onDecreaseClicked(CorrectScoreKey.HOME) },
            onIncreaseClick = { onIncreaseClicked(CorrectScoreKey.HOME) }
        )
        val awayCanDecrease = market.correctScoreSmartUiModel.value.isDecreaseEnabled[CorrectScoreKey.AWAY] ?: false
        val awayCanIncrease = market.correctScoreSmartUiModel.value.isIncreaseEnabled[CorrectScoreKey.AWAY] ?: false
        CorrectScoreSmartTeamRow(
            theme = theme,
            teamName = awayTeam,
            score = awayScore,
            canDecrease = awayCanDecrease,
            canIncrease = awayCanIncrease,
            onDecreaseClick = { onDecreaseClicked(CorrectScoreKey.AWAY) },
            onIncreaseClick = { onIncreaseClicked(CorrectScoreKey.AWAY) }
        )
        // The cell shows the outcome matching the current pair of scores and is marked selected
        // when the bet slip already holds that outcome.
        CorrectScoreOutcome(
            Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            outcomeTheme,
            market.currentSelectedOutcome.value,
            onOutcomeSelected,
            selectedEvents.containsSameOutcome(market.currentSelectedOutcome.value.eventOutcome)
        )
    }
}

/**
 * Puts a MarketSection inside a right-swipe SwipeableCard, so swiping can uncover the favourite
 * action that MarketsItem draws behind it. The step callbacks are narrowed to one argument by
 * binding this section's market.
 */
@Composable
fun SwipeableMarketSection(
    systemTheme: ThemeMode,
    theme: OutcomeTheme,
    market: MarketGroup,
    expanded: Boolean,
    selectedEvents: ListSlice<EventOutcome>,
    hotBetOutcomes: ListSlice<String>,
    addEventToBetSlip: (EventOutcome) -> Unit,
    updateMarketVisibility: (String) -> Unit,
    isRevealed: Boolean,
    resetSwipeState: (Boolean) -> Unit,
    canFavorite: Boolean,
    swipeBackgroundColor: Color,
    onMarketFavorite: (String) -> Unit,
    homeTeam: String,
    awayTeam: String,
    onCorrectScoreLayoutSelected: (MarketGroup, Boolean) -> Unit,
    onDecreaseClicked: (CorrectScoreKey, MarketGroup) -> Unit,
    onIncreaseClicked: (CorrectScoreKey, MarketGroup) -> Unit,
    iconColor: Color,
    textColor: Color,
    textStyle: TextStyle = SBTheme.typography.body,
    showAllOutcomes: Boolean,
    betBuilderSelected: Boolean,
) {
    // Both callbacks given to SwipeableCard write false through resetSwipeState. resetOnChange
    // receives the negation of isRevealed, so it is true whenever the parent's flag is false, for
    // example right after a favourite tap.
    SwipeableCard(
        swipeBackgroundColor,
        { resetSwipeState(false) },
        { resetSwipeState(false) },
        swipeDirection = SwipeDirection.RIGHT,
        resetOnChange = !isRevealed,
    ) {
        // Arguments are forwarded unchanged apart from the two step callbacks, so header and body
        // behave as on the plain card.
        MarketSection(
            systemTheme,
            theme,
            market,
            expanded,
            selectedEvents,
            hotBetOutcomes,
            addEventToBetSlip,
            updateMarketVisibility,
            canFavorite,
            iconColor,
            onMarketFavorite,
            homeTeam,
            awayTeam,
            onCorrectScoreLayoutSelected,
            { onDecreaseClicked(it, market) },
            { onIncreaseClicked(it, market) },
            textColor,
            textStyle,
            showAllOutcomes,
            betBuilderSelected
        )
    }
}
