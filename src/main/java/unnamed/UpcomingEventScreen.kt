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
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.ui.presentation.main_activity.screens.event.EventAction

@Composable
fun UpcomingEventScreen(
    onEvent: (EventAction) -> Unit,
    uiState: EventUiState,
    footer: FooterModel,
    selectedEvents: ListSlice<EventOutcome>,
    hotBetOutcomes: ListSlice<String>,
    selectedMatchAcca: ListSlice<EventOutcome>,
    addEventToBetSlip: (EventOutcome, Boolean) -> Unit,
    clearMatchAcca: () -> Unit,
    onDropDownPressed: (String) -> Unit,
    showLoginDialog: () -> Unit,
    showRegisterDialog: () -> Unit,
    onUrlClicked: (String) -> Unit,
    bannerHeight: Float,
    isLoggedIn: Boolean,
    searchText: String = ""
) {
    val eventUiModel = uiState.eventUiModel
    val priceBoosts = uiState.priceBoosts
    val eventId = uiState.eventId
    val eventTitle = uiState.eventTitle
    val marketGroups = uiState.marketGroups
    val selectedChip = uiState.selectedChip
    val trackerModel = uiState.trackerModel
    val theme = rememberTheme(ThemeMode.LIGHT)
    val spacing = rememberEventSpacing()
    val chips = uiState.chips
    // The player config is null when the event has no video.
    val headerState = rememberHeaderState(false, uiState.eventDetails?.media?.video?.toPlayerConfig())

    // Pausing or stopping the screen drops any match-acca selection, so it does not outlive the
    // visit.
    LifecycleEventListener { _, lifecycleEvent ->
        if (isPauseEvent(lifecycleEvent) || isStopEvent(lifecycleEvent)) {
            clearMatchAcca()
        }
    }

    val lazyListState = rememberLazyListState()

    // Index of the market group that holds the market matching the search text, or -1
    val scrollIndex = remember {
        val index = if (searchText.isNotEmpty()) {
            val marketGroup = marketGroups.firstOrNull { group ->
                group.markets.value.any { market -> market.id == searchText }
            }
            // Sent whenever searchText is non-empty, even when no group holds a matching market.
            onEvent(EventAction.SearchText(searchText))
            if (marketGroup != null) marketGroups.indexOf(marketGroup) else -1
        } else {
            -1
        }
        mutableIntStateOf(index)
    }

    // Until the event model exists no list is drawn, but the scroll effect below still runs.
    if (eventUiModel != null) {
        AppFooterLazyContainer(
            theme = theme,
            footer = footer,
            state = lazyListState,
            onUrlClicked = onUrlClicked,
            bannerHeight = bannerHeight,
            content = {
                addFooterItems(
                    uiState,
                    eventUiModel,
                    priceBoosts,
                    selectedChip,
                    isLoggedIn,
                    marketGroups,
                    headerState,
                    onDropDownPressed,
                    onEvent,
                    trackerModel,
                    spacing,
                    theme,
                    selectedEvents,
                    hotBetOutcomes,
                    addEventToBetSlip,
                    chips,
                    clearMatchAcca,
                    showLoginDialog,
                    showRegisterDialog,
                    selectedMatchAcca,
                    eventId,
                    eventTitle
                )
            }
        )
    }

    LaunchedEffect(scrollIndex.intValue) {
        if (scrollIndex.intValue != -1) {
            // The index counts market groups, not list rows, so a fixed 4 is added to step past
            // the rows emitted above the groups. The target therefore moves if the number of rows
            // above the groups changes.
            lazyListState.scrollToItem(scrollIndex.intValue + 4)
            // Resetting to -1 relaunches this effect with a key that does nothing, so the scroll
            // happens only once per remembered index.
            scrollIndex.intValue = -1
        }
    }
}

/**
 * Rows come in a fixed order: header, tracker tabs, optional tracker, optional price boosts,
 * optional chips, then the login banner, the market groups or the empty state.
 */
private fun LazyListScope.addFooterItems(
    uiState: EventUiState,
    eventUiModel: EventUiModel,
    priceBoosts: List<PriceBoost>,
    selectedChip: MarketGroupChip,
    isLoggedIn: Boolean,
    marketGroups: List<MarketGroup>,
    headerState: HeaderState,
    onDropDownPressed: (String) -> Unit,
    onEvent: (EventAction) -> Unit,
    trackerModel: TrackerModel,
    spacing: EventSpacing,
    theme: SBTheme,
    selectedEvents: ListSlice<EventOutcome>,
    hotBetOutcomes: ListSlice<String>,
    addEventToBetSlip: (EventOutcome, Boolean) -> Unit,
    chips: List<MarketGroupChip>,
    clearMatchAcca: () -> Unit,
    showLoginDialog: () -> Unit,
    showRegisterDialog: () -> Unit,
    selectedMatchAcca: ListSlice<EventOutcome>,
    eventId: String,
    eventTitle: String
) {
    item {
        EventHeader(uiState, headerState, { onDropDownPressed(uiState.dropDownKey) })
    }
    item {
        TrackerTabButtons(
            uiState.tabButtonsModel,
            { tab -> onEvent(EventAction.TrackerTabSelected(tab)) },
            { _ -> onEvent(EventAction.TrackerToggled) },
            eventUiModel.blurb.isNotEmpty()
        )
    }
    // The tracker needs both a selected tab and a non-empty blurb. The tab buttons receive the
    // same blurb check.
    if (uiState.tabButtonsModel.selectedTab != TrackerTab.NONE && eventUiModel.blurb.isNotEmpty()) {
        item {
            MatchTracker(
                Modifier.padding(bottom = 8.dp),
                trackerModel,
                uiState.tabButtonsModel.selectedTab == TrackerTab.MATCH_TRACKER &&
                    trackerModel.widthClass == WidthClass.COMPACT,
                { onEvent(EventAction.TrackerExpanded(true)) }
            )
        }
    }
    if (priceBoosts.isNotEmpty()) {
        item {
            Spacer(Modifier.height(spacing.priceBoostsTop))
            PriceBoostsItemsRow(
                priceBoosts.toListSlice(),
                theme.surfaceColor,
                selectedEvents,
                hotBetOutcomes,
                { outcome -> addEventToBetSlip(outcome, false) },
                Modifier.fillMaxWidth(),
                false
            ) { index, priceBoost, tag ->
                PriceBoostCard(
                    priceBoost = priceBoost,
                    backgroundColor = theme.surfaceColor,
                    selectedOutcomes = selectedEvents,
                    hotBetOutcomes = hotBetOutcomes,
                    onOutcomeClick = { outcome -> addEventToBetSlip(outcome, false) },
                    modifier = Modifier
                        .then(
                            if (priceBoosts.size == 1) {
                                // A single boost spans the full parent width.
                                Modifier.height(140.dp).fillParentMaxWidth()
                            } else {
                                // Several boosts become fixed 234 by 170 dp cards laid out in a
                                // row.
                                Modifier.height(170.dp).width(234.dp)
                            }
                        )
                        .semantics { testTag = "$tag-$index" },
                    title = stringResource(R.string.price_boost_title),
                    titleStyle = AppTheme.typography.labelBold,
                    subtitleStyle = AppTheme.typography.label,
                    oddsStyle = AppTheme.typography.labelBold,
                    isCompact = false
                )
            }
        }
    }
    if (uiState.marketGroupsChips.isNotEmpty()) {
        item {
            Spacer(Modifier.height(spacing.chipsSpacing))
            MarketGroupsChips(
                onEvent,
                uiState,
                chips.toListSlice(),
                ThemeMode.LIGHT,
                marketGroups.isNotEmpty(),
                uiState.chipsExpanded,
                isLoggedIn,
                Modifier
                    .background(spacing.chipsBackground)
                    .padding(vertical = spacing.chipsVerticalPadding),
                clearMatchAcca,
                { expanded -> onEvent(EventAction.ChipsToggled(expanded)) }
            )
            Spacer(Modifier.height(spacing.chipsSpacing))
        }
    }

    // Login-gated chips show only the banner to logged-out users, and no markets are shown.
    if (selectedChip.requiresLogin() && !isLoggedIn) {
        item {
            // Keyed on Unit, so this runs each time the item enters composition, including when it
            // is scrolled back into view.
            LaunchedEffect(Unit) {
                if (uiState.shouldShowLogin) {
                    showLoginDialog()
                }
            }
            LoginBanner(
                backgroundColor = AppTheme.colors.accent,
                textColor = AppTheme.colors.onAccent,
                onLoginClick = showLoginDialog,
                onRegisterClick = showRegisterDialog
            )
        }
    } else if (!selectedChip.requiresLogin() || !isLoggedIn || marketGroups.isNotEmpty()) {
        val isMatchAccaMode = uiState.isMatchAccaMode
        val featuredGroup = marketGroups.firstOrNull { it.isFeatured }
        item { MarketListTop() }
        // This row is emitted even when the card inside draws nothing. With no featured group the
        // key is null, so the row falls back to a position-based key.
        item(key = featuredGroup?.grpCode) {
            if (featuredGroup != null &&
                featuredGroup.markets.value.any { market -> market.outcomes.any { it.isActive } }
            ) {
                MarketGroupCard(
                    theme = ThemeMode.LIGHT,
                    outcomeStyle = OutcomeStyle.WHITE,
                    marketGroup = featuredGroup,
                    isExpanded = uiState.expandedGroups[featuredGroup.grpCode.value] ?: false,
                    eventId = eventId,
                    eventTitle = eventTitle,
                    selectedOutcomes = if (isMatchAccaMode) selectedMatchAcca else selectedEvents,
                    hotBetOutcomes = hotBetOutcomes,
                    onOutcomeClick = { outcome -> addEventToBetSlip(outcome, isMatchAccaMode) },
                    onMarketClick = { onEvent(EventAction.SearchText(it)) },
                    onLoginRequiredClick = {
                        if (isLoggedIn) {
                            // Logged-in users send the action for a login-required market. Anyone
                            // else gets the login dialog instead.
                            onEvent(EventAction.LoginRequiredAction(it))
                        } else {
                            showLoginDialog()
                        }
                    },
                    isLoggedIn = isLoggedIn,
                    backgroundColor = theme.backgroundColor,
                    outcomeBackground = AppTheme.colors.surface,
                    outcomeTextColor = AppTheme.colors.onAccent,
                    onExpandToggle = { marketGroup, expanded ->
                        onEvent(EventAction.MarketGroupToggled(marketGroup, expanded))
                    },
                    onTeamSideSelected = { teamSide, marketGroup ->
                        onEvent(EventAction.TeamSideSelected(teamSide, marketGroup))
                    },
                    onTeamSideSwitched = { teamSide, marketGroup ->
                        onEvent(EventAction.TeamSideSwitched(teamSide, marketGroup))
                    },
                    isLive = uiState.isLive,
                    isMatchAccaMode = isMatchAccaMode
                )
            }
        }
        // The featured group is drawn above. Groups with no markets get no row, but groups whose
        // outcomes are all inactive still get an empty row.
        val otherGroups = marketGroups
            .filter { !it.isFeatured }
            .filter { it.markets.value.isNotEmpty() }
        // Lazy list keys must be unique across the whole list. The featured group is filtered out,
        // so its key cannot clash with these.
        items(otherGroups, key = { item -> item.grpCode }) { marketGroup ->
            if (marketGroup.markets.value.any { market -> market.outcomes.any { it.isActive } }) {
                MarketGroupCard(
                    theme = ThemeMode.LIGHT,
                    outcomeStyle = OutcomeStyle.WHITE,
                    marketGroup = marketGroup,
                    isExpanded = uiState.expandedGroups[marketGroup.grpCode.value] ?: false,
                    eventId = eventId,
                    eventTitle = eventTitle,
                    selectedOutcomes = if (isMatchAccaMode) selectedMatchAcca else selectedEvents,
                    hotBetOutcomes = hotBetOutcomes,
                    onOutcomeClick = { outcome -> addEventToBetSlip(outcome, isMatchAccaMode) },
                    onMarketClick = { onEvent(EventAction.SearchText(it)) },
                    onLoginRequiredClick = {
                        if (isLoggedIn) {
                            onEvent(EventAction.LoginRequiredAction(it))
                        } else {
                            showLoginDialog()
                        }
                    },
                    isLoggedIn = isLoggedIn,
                    backgroundColor = theme.backgroundColor,
                    outcomeBackground = AppTheme.colors.surface,
                    outcomeTextColor = AppTheme.colors.onAccent,
                    onExpandToggle = { group, expanded ->
                        onEvent(EventAction.MarketGroupToggled(group, expanded))
                    },
                    onTeamSideSelected = { teamSide, group ->
                        onEvent(EventAction.TeamSideSelected(teamSide, group))
                    },
                    onTeamSideSwitched = { teamSide, group ->
                        onEvent(EventAction.TeamSideSwitched(teamSide, group))
                    },
                    isLive = uiState.isLive,
                    isMatchAccaMode = isMatchAccaMode
                )
            }
        }
        item { MarketListBottom() }
    } else {
        // Reached only when the selected chip requires login, the user is logged in and there are
        // no market groups. A chip without login always takes the branch above, even with no
        // groups.
        item { NoMarkets() }
    }
}
