/*
 * Builds one event screen as a single lazy list inside a footer container: a header, tab buttons,
 * an optional live tracker, optional price boosts, optional market-group chips, and then a login
 * placeholder, the market groups, or an empty message. State comes in through EventUiState, and
 * user actions go out as EventAction values sent to onEvent or through the bet-slip and dialog
 * callbacks. When searchText holds a market id, rememberPreselectedGroupIndex finds that market's
 * group once groups arrive, and the screen scrolls there. marketGroupRow turns the group index
 * into a list row by counting the same optional rows that addFooterItems emits, with showsTracker
 * and otherMarketGroups shared by both, so any change to row order or row conditions in
 * addFooterItems must also be made in marketGroupRow.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.ui.presentation.main_activity.screens.event.EventAction

/**
 * Nothing is drawn until uiState carries an eventUiModel. searchText is used as a market id, not
 * free text, and the default empty string turns preselection off.
 */
@Composable
fun UpcomingEventScreen(
    onEvent: (EventAction) -> Unit,
    uiState: EventUiState,
    footer: FooterModel?,
    selectedEvents: ListSlice<EventOutcome>,
    hotBetOutcomes: ListSlice<String>,
    selectedMatchAcca: ListSlice<EventOutcome>,
    addEventToBetSlip: (EventOutcome, Boolean) -> Unit,
    clearMatchAcca: () -> Unit,
    onDropDownPressed: () -> Unit,
    showLoginDialog: () -> Unit,
    showRegisterDialog: () -> Unit,
    onUrlClicked: (String) -> Unit,
    bannerHeight: Float,
    isLoggedIn: Boolean,
    searchText: String = ""
) {
    val eventUiModel = uiState.eventUiModel
    val priceBoosts = uiState.priceBoostsList
    val marketGroups = uiState.marketGroups
    val selectedChip = uiState.selectedMarketGroup
    val trackerModel = uiState.liveTrackerModel
    // The theme is fixed to light, and the chips and market cards below are also given
    // ThemeMode.LIGHT, so every part of the list uses the same mode.
    val theme = generalTheme(ThemeMode.LIGHT)
    val chips = uiState.marketGroupsChips

    // The callback receives every lifecycle event, but only pause and stop call clearMatchAcca, so
    // the match acca selection is dropped whenever the screen goes to the background.
    OnLifecycleEvent { _, lifecycleEvent ->
        if (lifecycleEvent == Lifecycle.Event.ON_PAUSE || lifecycleEvent == Lifecycle.Event.ON_STOP) {
            clearMatchAcca()
        }
    }

    // The list state is held here, not inside the container, so that the LaunchedEffect below can
    // scroll it.
    val lazyListState = rememberLazyListState()

    // The returned state is -1 except after the composition in which groups first arrive and one
    // of them holds the searched market.
    val scrollIndex = rememberPreselectedGroupIndex(marketGroups, searchText, onEvent)

    if (eventUiModel != null) {
        AppFooterLazyContainer(
            theme = theme,
            footer = footer,
            listState = lazyListState,
            onUrlClicked = onUrlClicked,
            bottomPadding = bannerHeight,
            content = {
                addFooterItems(
                    uiState,
                    eventUiModel,
                    priceBoosts,
                    selectedChip,
                    isLoggedIn,
                    marketGroups,
                    onDropDownPressed,
                    onEvent,
                    trackerModel,
                    theme,
                    selectedEvents,
                    hotBetOutcomes,
                    addEventToBetSlip,
                    chips,
                    clearMatchAcca,
                    showLoginDialog,
                    showRegisterDialog,
                    selectedMatchAcca,
                )
            }
        )
    }

    // The effect is keyed on the int value. A new index relaunches it, and the reset to -1
    // relaunches it once more, but that run does nothing.
    LaunchedEffect(scrollIndex.intValue) {
        if (scrollIndex.intValue != -1) {
            // The index counts market groups, not list rows, so it is mapped to the row that
            // holds the group.
            lazyListState.scrollToItem(marketGroupRow(uiState, marketGroups, scrollIndex.intValue))
            // The reset marks the scroll as done. Because searchPending is already false by now,
            // no later recomputation can produce a new index.
            scrollIndex.intValue = -1
        }
    }
}

/**
 * Index of the market group that holds the market [marketId], or -1. Resolved once, on the first
 * composition that has market groups, since the action toggles the market.
 */
@Composable
internal fun rememberPreselectedGroupIndex(
    marketGroups: List<MarketGroup>,
    marketId: String,
    onEvent: (EventAction) -> Unit,
): MutableIntState {
    // This flag lives outside the keyed remember below, so the search and the
    // UpdateMarketVisibility action happen at most once while this composable stays in
    // composition.
    val searchPending = remember { mutableStateOf(marketId.isNotEmpty()) }
    // The block is keyed only on whether the list is empty, so it reruns when groups go from empty
    // to non-empty or back, not when their contents change. For example, a first composition with
    // no groups yields -1; when groups load, the key flips and the search runs.
    return remember(marketGroups.isEmpty()) {
        val index = if (searchPending.value && marketGroups.isNotEmpty()) {
            searchPending.value = false
            // The search takes the first group, in list order, that holds a market with this id,
            // and that group may be the featured group.
            val marketGroup = marketGroups.firstOrNull { group ->
                group.markets.value.any { market -> market.id == marketId }
            }
            // Sent once the groups are present, even when no group holds a matching market.
            onEvent(EventAction.UpdateMarketVisibility(marketId))
            // The index is a position in the full marketGroups list, which includes the featured
            // group and groups with no markets, so marketGroupRow must convert it. No match gives
            // -1, which means no scroll.
            if (marketGroup != null) marketGroups.indexOf(marketGroup) else -1
        } else {
            -1
        }
        mutableIntStateOf(index)
    }
}

/**
 * This must count rows exactly as addFooterItems emits them. For example, with the tracker shown,
 * no boosts, and chips present, row becomes 5. A non-featured group that is third in
 * otherMarketGroups then maps to 5 + 1 + 2 = 8.
 */
private fun marketGroupRow(uiState: EventUiState, marketGroups: List<MarketGroup>, groupIndex: Int): Int {
    val group = marketGroups[groupIndex]
    // The container's own first row (its banner), then the header and the tab buttons.
    var row = 3
    // Each optional row adds one under the same condition that addFooterItems uses to emit it.
    if (uiState.showsTracker()) row++
    if (uiState.priceBoostsList.isNotEmpty()) row++
    if (uiState.marketGroupsChips.isNotEmpty()) row++
    if (group == marketGroups.firstOrNull { it.isMainSportMarket }) return row
    // The + 1 skips the featured row, which is emitted whenever groups exist, even if no group is
    // featured. A group missing from otherMarketGroups, such as one with no markets, gives -1,
    // which is coerced to 0 and lands on the first non-featured group row.
    return row + 1 + otherMarketGroups(marketGroups).indexOf(group).coerceAtLeast(0)
}

/**
 * The row emission and the row count both use this condition. The blurb is read null-safely
 * because eventUiModel in the state may be null.
 */
private fun EventUiState.showsTracker(): Boolean =
    tabButtonsModel.selectedTab != TrackerTab.NONE && eventUiModel?.blurb?.isNotEmpty() == true

// The featured group is drawn apart. Groups with no markets get no row, but groups whose outcomes
// are all inactive still get an empty row.
private fun otherMarketGroups(marketGroups: List<MarketGroup>): List<MarketGroup> =
    marketGroups.filter { !it.isMainSportMarket }.filter { it.markets.value.isNotEmpty() }

/**
 * Rows are emitted in a fixed order: each item call is one row and items adds one row per group.
 * marketGroupRow depends on this order and on these conditions.
 */
private fun LazyListScope.addFooterItems(
    uiState: EventUiState,
    eventUiModel: EventUiModel,
    priceBoosts: List<PriceBoostsUiModel>,
    selectedChip: ChipModel,
    isLoggedIn: Boolean,
    marketGroups: List<MarketGroup>,
    onDropDownPressed: () -> Unit,
    onEvent: (EventAction) -> Unit,
    trackerModel: LiveTrackerModel,
    theme: GeneralTheme,
    selectedEvents: ListSlice<EventOutcome>,
    hotBetOutcomes: ListSlice<String>,
    addEventToBetSlip: (EventOutcome, Boolean) -> Unit,
    chips: List<ChipModel>,
    clearMatchAcca: () -> Unit,
    showLoginDialog: () -> Unit,
    showRegisterDialog: () -> Unit,
    selectedMatchAcca: ListSlice<EventOutcome>,
) {
    // The header and tab-button rows are always emitted, and they are part of marketGroupRow's
    // base count.
    item {
        EventHeader(uiState, onDropDownPressed)
    }
    item {
        // The tracker and stats tabs use the same blurb check as showsTracker.
        LiveTabButtons(
            uiState.tabButtonsModel,
            { tab -> onEvent(EventAction.UpdateSelectedTabButton(tab)) },
            { _ -> onEvent(EventAction.UpdateAlertButton) },
            showMatchTrackerAndStatsTabs = eventUiModel.blurb.isNotEmpty()
        )
    }
    if (uiState.showsTracker()) {
        item {
            // The third argument is true only for the MATCH_TRACKER tab, so any other tab that is
            // not NONE shows the tracker with false. The callback always sends
            // UpdateLiveTrackerModel(true).
            LiveTracker(
                Modifier.padding(bottom = 8.dp),
                trackerModel,
                uiState.tabButtonsModel.selectedTab == TrackerTab.MATCH_TRACKER,
                { onEvent(EventAction.UpdateLiveTrackerModel(true)) }
            )
        }
    }
    if (priceBoosts.isNotEmpty()) {
        item {
            Spacer(Modifier.height(8.dp))
            // Boosts always go to the bet slip with false and always show the regular selection,
            // even when the bet-builder toggle is on, unlike market rows.
            PriceBoostsItemsRow(
                priceBoosts.toListSlice(),
                theme.cardBackground,
                selectedEvents,
                hotBetOutcomes,
                { outcome -> addEventToBetSlip(outcome, false) },
                Modifier.fillMaxWidth(),
                false
            ) { index, priceBoost, tag ->
                // The boost card is PriceBoostsCardItem; it draws no title and takes its odds style from its theme.
                PriceBoostsCardItem(
                    priceBoostsUiModel = priceBoost,
                    backgroundColor = theme.cardBackground,
                    selectedEvents = selectedEvents,
                    hotBetOutcomes = hotBetOutcomes,
                    addEventToBetSlip = { outcome -> addEventToBetSlip(outcome, false) },
                    modifier = Modifier
                        .then(
                            if (priceBoosts.size == 1) {
                                // A single boost fills the list width at 140dp high; with two or
                                // more, each card is a fixed 234 by 170 dp.
                                Modifier.height(140.dp).fillParentMaxWidth()
                            } else {
                                Modifier.height(170.dp).width(234.dp)
                            }
                        )
                        .semantics { testTag = "$tag-$index" },
                    outcomeStyle = AppTheme.typography.labelBold,
                    eventNameStyle = AppTheme.typography.label,
                    selectionNameStyle = AppTheme.typography.label,
                )
            }
        }
    }

    // The spacers above and below sit inside this one item, so the chips add a single row to the
    // count.
    if (uiState.marketGroupsChips.isNotEmpty()) {
        item {
            Spacer(Modifier.height(8.dp))
            MarketsChips(
                onEvent,
                uiState,
                chips.toListSlice(),
                ThemeMode.LIGHT,
                marketGroups.isNotEmpty(),
                uiState.eligibleForBetBuilder,
                isLoggedIn,
                Modifier
                    .background(theme.screenBackground)
                    .padding(vertical = 8.dp),
                clearMatchAcca,
                { enabled -> onEvent(EventAction.OnBetBuilderToggle(enabled)) }
            )
            Spacer(Modifier.height(8.dp))
        }
    }

    // The login gate takes precedence over the groups. While the selected chip needs login and the
    // user is logged out, no market rows are emitted even if groups exist.
    if (selectedChip.requiresLogin() && !isLoggedIn) {
        item {
            // Inside a lazy item, this effect runs each time the row enters composition, including
            // after it is scrolled away and back. shouldDisplayPopUpDialog is read at that moment.
            LaunchedEffect(Unit) {
                if (uiState.shouldDisplayPopUpDialog) {
                    showLoginDialog()
                }
            }
            LoginRequiredPlaceholder(
                backgroundColor = SBTheme.colors.accent,
                textColor = SBTheme.colors.onAccent,
                onLoginClick = showLoginDialog,
                onRegisterClick = showRegisterDialog
            )
        }
    } else if (marketGroups.isNotEmpty()) {
        // With the bet-builder toggle on, every market row shows the match acca selection, passes
        // true to addEventToBetSlip, and disables swiping.
        val isMatchAccaMode = uiState.betBuilderToggleEnabled
        val featuredGroup = marketGroups.firstOrNull { it.isMainSportMarket }
        // The list's top and bottom rows (MarketListTop, MarketListBottom) are declared nowhere:
        // item { MarketListTop() }
        // This row is emitted even when the card inside draws nothing. With no featured group the
        // key is null, so the row falls back to a position-based key.
        item(key = featuredGroup?.groupCodeAsId?.value) {
            // The card is drawn only if at least one outcome is fully displayed. Otherwise the row
            // stays empty but still counts as a row.
            if (featuredGroup != null &&
                featuredGroup.markets.value.any { market -> market.outcomes.any { it.isFullyDisplayed } }
            ) {
                // A group missing from expandedStateMap is shown collapsed.
                MarketsItem(
                    systemTheme = ThemeMode.LIGHT,
                    theme = OutcomeTheme.WHITE,
                    market = featuredGroup,
                    expanded = uiState.expandedStateMap[featuredGroup.groupCodeAsId.value] ?: false,
                    homeTeam = uiState.homeTeamName,
                    awayTeam = uiState.awayTeamName,
                    selectedEvents = if (isMatchAccaMode) selectedMatchAcca else selectedEvents,
                    hotBetOutcomes = hotBetOutcomes,
                    addEventToBetSlip = { outcome -> addEventToBetSlip(outcome, isMatchAccaMode) },
                    updateMarketVisibility = { onEvent(EventAction.UpdateMarketVisibility(it)) },
                    onMarketFavorite = {
                        if (isLoggedIn) {
                            // Only logged-in users send the favorite action; others get the login
                            // dialog instead.
                            onEvent(EventAction.OnMarketFavorite(it))
                        } else {
                            showLoginDialog()
                        }
                    },
                    canFavorite = isLoggedIn,
                    swipeBackgroundColor = theme.screenBackground,
                    iconColor = SBTheme.colors.iconTint,
                    textColor = SBTheme.colors.textPrimary,
                    onCorrectScoreLayoutSelected = { group, smart ->
                        onEvent(EventAction.OnCorrectScoreLayoutSelected(group, smart))
                    },
                    onDecreaseClicked = { teamSide, group ->
                        onEvent(EventAction.OnCorrectScoreDecreaseClicked(teamSide, group))
                    },
                    onIncreaseClicked = { teamSide, group ->
                        onEvent(EventAction.OnCorrectScoreIncreaseClicked(teamSide, group))
                    },
                    betBuilderSelected = uiState.betBuilderToggleEnabled,
                    swipeDisabled = isMatchAccaMode
                )
            }
        }
        // This uses the same filter as marketGroupRow, so the emitted rows and the computed scroll
        // rows agree.
        val otherGroups = otherMarketGroups(marketGroups)
        // Lazy list keys must be unique, so two groups with the same groupCodeAsId value,
        // including the featured group's key, would make the list throw.
        items(otherGroups, key = { item -> item.groupCodeAsId.value }) { marketGroup ->
            if (marketGroup.markets.value.any { market -> market.outcomes.any { it.isFullyDisplayed } }) {
                // It receives the same arguments as the featured card, so a change to one should
                // be made in both.
                MarketsItem(
                    systemTheme = ThemeMode.LIGHT,
                    theme = OutcomeTheme.WHITE,
                    market = marketGroup,
                    expanded = uiState.expandedStateMap[marketGroup.groupCodeAsId.value] ?: false,
                    homeTeam = uiState.homeTeamName,
                    awayTeam = uiState.awayTeamName,
                    selectedEvents = if (isMatchAccaMode) selectedMatchAcca else selectedEvents,
                    hotBetOutcomes = hotBetOutcomes,
                    addEventToBetSlip = { outcome -> addEventToBetSlip(outcome, isMatchAccaMode) },
                    updateMarketVisibility = { onEvent(EventAction.UpdateMarketVisibility(it)) },
                    onMarketFavorite = {
                        if (isLoggedIn) {
                            onEvent(EventAction.OnMarketFavorite(it))
                        } else {
                            // Here, too, a logged-out favorite attempt opens the login dialog
                            // instead of sending an action.
                            showLoginDialog()
                        }
                    },
                    canFavorite = isLoggedIn,
                    swipeBackgroundColor = theme.screenBackground,
                    iconColor = SBTheme.colors.iconTint,
                    textColor = SBTheme.colors.textPrimary,
                    onCorrectScoreLayoutSelected = { group, smart ->
                        onEvent(EventAction.OnCorrectScoreLayoutSelected(group, smart))
                    },
                    onDecreaseClicked = { teamSide, group ->
                        onEvent(EventAction.OnCorrectScoreDecreaseClicked(teamSide, group))
                    },
                    onIncreaseClicked = { teamSide, group ->
                        onEvent(EventAction.OnCorrectScoreIncreaseClicked(teamSide, group))
                    },
                    betBuilderSelected = uiState.betBuilderToggleEnabled,
                    swipeDisabled = isMatchAccaMode
                )
            }
        }
        // item { MarketListBottom() }
    } else {
        // Reached only when the login banner is not shown and there are no market groups.
        item { EmptyStateMessage(R.string.event_no_markets) }
    }
}
