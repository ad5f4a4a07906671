/*
 * Draws the live-event page as one lazy list inside a footer container: a competition header, a
 * score block, tab buttons, the rows of the selected tab, market chips, then a login placeholder,
 * the market groups or an empty message, and an informative text row last. User input leaves only
 * through the passed callbacks and the EventAction values given to onEvent. The composable keeps
 * no state of its own beyond the list scroll position and a seek index. When a preselected market
 * id resolves to a group, an effect after composition turns that group index into a list row with
 * liveMarketGroupRow and scrolls there once. liveMarketGroupRow counts rows in the order and under
 * the conditions the list body emits them, so any row added, removed or made conditional here must
 * be mirrored there.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.ui.presentation.main_activity.screens.event.EventAction

/**
 * The opt-in covers stickyHeader, used for the match tracker. When uiState.eventUiModel is null no
 * list is drawn at all, but the lifecycle hook and the seek effect are still set up.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LiveEventScreen(
    onEvent: (EventAction) -> Unit,
    uiState: EventUiState,
    footerUi: AppFooterUi?,
    selectedEvents: ListSlice<EventOutcome>,
    hotBetOutcomes: ListSlice<String>,
    selectedMatchAcca: ListSlice<EventOutcome>,
    addEventToBetSlip: (EventOutcome, Boolean) -> Unit,
    clearMatchAcca: () -> Unit,
    isStreamingEnabled: State<Boolean> = mutableStateOf(true),
    onDropDownPressed: () -> Unit,
    showLoginDialog: () -> Unit,
    showRegisterDialog: () -> Unit,
    onUrlClicked: (String) -> Unit,
    streamingHeight: Float,
    isLoggedIn: Boolean,
    selectedMarketId: String = "",
    showFooter: Boolean
) {
    // A null event skips the whole list below, so every later use of event inside the list can
    // treat it as non-null.
    val event = uiState.eventUiModel
    val homeTeam = event?.homeTeam
    val awayTeam = event?.awayTeam
    // The page is always drawn in the dark theme; the market items below also get the dark system
    // and outcome themes.
    val theme = generalTheme(ThemeMode.DARK)
    val liveTrackerModel = uiState.liveTrackerModel
    val groupKeys = uiState.marketGroupsChips

    // Whenever the lifecycle reports ON_CREATE or ON_RESUME, the match-acca selection is cleared,
    // so coming back to the screen starts with no bet-builder picks.
    OnLifecycleEvent { _, lifecycleEvent ->
        if (lifecycleEvent == Lifecycle.Event.ON_CREATE || lifecycleEvent == Lifecycle.Event.ON_RESUME) {
            clearMatchAcca()
        }
    }

    val groups = uiState.marketGroups
    val selectedMarketGroup = uiState.selectedMarketGroup
    // The same list state is handed to the container and read by the seek effect at the end, which
    // scrolls it.
    val lazyState = rememberLazyListState()

    // Resolved once: index of the group holding the preselected market, -1 when there is none
    var targetSeek by rememberPreselectedGroupIndex(groups, selectedMarketId, onEvent)

    val eventInfoColors = eventInfoThemeFor(isDark = true)

    // Everything emitted inside this container becomes one flat list of rows; liveMarketGroupRow
    // relies on their order.
    if (event != null) {
        AppFooterLazyContainer(
            theme = theme,
            footer = footerUi,
            listState = lazyState,
            onUrlClicked = onUrlClicked,
            bottomPadding = streamingHeight
        ) {
            // The competition header row, which liveMarketGroupRow counts right after the
            // container's own first row.
            item {
                Box(
                    modifier = Modifier.background(eventInfoColors.eventHeaderBackgroundColor)
                ) {
                    EventDropDownHeader(
                        uiState.competitionWithRegion,
                        SBTheme.colors.accent,
                        onDropDownPressed,
                        Modifier.fillMaxWidth()
                    )
                }
            }
            // The header colour holds for the top 35% of this box and then blends into
            // gradientEnd, so the score block runs on from the header above it.
            item {
                Box(
                    modifier = Modifier
                        .background(
                            Brush.verticalGradient(
                                0.35f to eventInfoColors.eventHeaderBackgroundColor,
                                1.0f to eventInfoColors.gradientEnd
                            )
                        )
                        .padding(bottom = 8.dp)
                ) {
                    Column(
                        modifier = Modifier.padding(horizontal = 16.dp)
                    ) {
                        // An event lacking a team gets the alternate header; otherwise the score,
                        // the period board and the clock are drawn.
                        if (event.hasMissingTeam()) {
                            AlternateEventHeader(
                                uiState,
                                eventInfoColors,
                                Modifier
                                    .fillMaxWidth()
                                    .padding(top = 8.dp, bottom = 8.dp)
                            )
                        } else {
                            // A missing team, score or serving flag falls back to an empty string
                            // or false, so LiveScore always receives concrete values.
                            val homeName = homeTeam?.name ?: ""
                            val homeScore = homeTeam?.score?.score?.value ?: ""
                            val awayName = awayTeam?.name ?: ""
                            val awayScore = awayTeam?.score?.score?.value ?: ""
                            val homeServing = homeTeam?.isServing?.value ?: false
                            val awayServing = awayTeam?.isServing?.value ?: false
                            LiveScore(
                                homeName,
                                homeScore,
                                homeServing,
                                awayName,
                                awayScore,
                                awayServing,
                                SBTheme.colors.constantWhite,
                                Modifier.fillMaxWidth()
                            )
                            // The period scoreboard is LiveScoreboard, over the board built from the event's
                            // period scores.
                            LiveScoreboard(
                                rememberLiveScoreboardModel(LocalContext.current, event).value,
                                Modifier.padding(vertical = 8.dp)
                            )
                            // The status line waits for a status message in EventUiState, which no file declares:
                            // // The status line is drawn only when there is text, clipped to one
                            // // ellipsized line.
                            // if (uiState.statusMessage.isNotEmpty()) {
                            //     Text(
                            //         text = uiState.statusMessage,
                            //         modifier = Modifier.fillMaxWidth(),
                            //         color = AppTheme.colors.textPrimary.copy(alpha = 0.6f),
                            //         textAlign = TextAlign.Center,
                            //         overflow = TextOverflow.Ellipsis,
                            //         maxLines = 1,
                            //         style = AppTheme.typography.caption
                            //     )
                            // }
                            // The match clock is LiveTimer, over the event's running offset and its clock.
                            LiveTimer(
                                homeTeam,
                                awayTeam,
                                event.timerOffset.value,
                                event.sportId,
                                event.sportDrilldownTagId,
                                event.clock ?: ClockUiModel(),
                                Modifier.fillMaxWidth()
                            )
                        }
                    }
                }
            }
            item {
                // The last two flags tell the tab buttons whether the event has streaming and
                // whether it has a clock; the clock flag is the same test the match-tracker branch
                // uses below.
                LiveTabButtons(
                    uiState.tabButtonsModel,
                    { onEvent(EventAction.UpdateSelectedTabButton(it)) },
                    { onEvent(EventAction.UpdateAlertButton) },
                    event.hasLiveStreaming,
                    event.clock != null
                )
            }
            // Each branch adds zero, one or more rows before the chips; liveMarketGroupRow repeats
            // the same per-tab count.
            when (uiState.tabButtonsModel.selectedTab) {
                // No tracker tab adds no rows.
                TrackerTab.NONE -> {

                }

                TrackerTab.MATCH_TRACKER -> {
                    // Without a clock no tracker row is added; with one, the tracker is a sticky
                    // header and stays pinned at the top while the markets scroll under it.
                    if (event.clock != null) {
                        stickyHeader {
                            LiveTracker(
                                Modifier.padding(bottom = 8.dp),
                                liveTrackerModel,
                                uiState.tabButtonsModel.selectedTab == TrackerTab.MATCH_TRACKER,
                                { onEvent(EventAction.UpdateLiveTrackerModel(true)) }
                            )
                        }
                    }
                }

                TrackerTab.STATS -> {
                    // The stats tab shows the same tracker as an ordinary scrolling row; its third
                    // argument is false here, because the selected tab is STATS.
                    item {
                        LiveTracker(
                            Modifier.padding(bottom = 8.dp),
                            liveTrackerModel,
                            uiState.tabButtonsModel.selectedTab == TrackerTab.MATCH_TRACKER,
                            { onEvent(EventAction.UpdateLiveTrackerModel(true)) }
                        )
                    }
                }

                TrackerTab.STREAMING -> {
                    // Only logged-in users get the streaming rows; liveMarketGroupRow assumes
                    // liveStreamingSection emits one or two rows depending on the enabled flag and
                    // the load state.
                    if (isLoggedIn) {
                        liveStreamingSection(uiState.liveStreamingUiModel, isStreamingEnabled, streamingHeight.dp, onEvent = onEvent)
                    } else {
                        item {
                            LoginRequiredPlaceholder(
                                backgroundColor = SBTheme.colors.surface,
                                message = stringResource(R.string.live_streaming_login_message),
                                textColor = SBTheme.colors.textPrimary,
                                onLoginClick = showLoginDialog,
                                onRegisterClick = showRegisterDialog
                            )
                        }
                    }
                }
            }

            // The chips row exists only when there are markets; liveMarketGroupRow adds one row
            // under the same test.
            if (uiState.markets.isNotEmpty()) {
                item {
                    MarketsChips(
                        onEvent,
                        uiState,
                        groupKeys.toListSlice(),
                        ThemeMode.DARK,
                        groups.isNotEmpty(),
                        uiState.eligibleForBetBuilder,
                        isLoggedIn,
                        onBetBuilderDisabled = clearMatchAcca,
                        onBetBuilderToggle = { onEvent(EventAction.OnBetBuilderToggle(it)) },
                        showBetBuilderToggle = showFooter
                    )
                }
            }

            // When defaultMarketGroupFilter accepts the selected group and nobody is logged in, a
            // login placeholder takes the place of every market group.
            if (defaultMarketGroupFilter(selectedMarketGroup) && !isLoggedIn) {
                item {
                    // Keyed on Unit, the effect runs once when the item enters composition, so the
                    // dialog opens only if shouldDisplayPopUpDialog is set at that moment; later
                    // changes to the flag do not relaunch it.
                    LaunchedEffect(Unit) {
                        if (uiState.shouldDisplayPopUpDialog) {
                            showLoginDialog()
                        }
                    }
                    LoginRequiredPlaceholder(
                        backgroundColor = SBTheme.colors.surface,
                        textColor = SBTheme.colors.textPrimary,
                        onLoginClick = showLoginDialog,
                        onRegisterClick = showRegisterDialog
                    )
                }
            } else if (groups.isNotEmpty()) {

                // In bet-builder mode, both market items show selectedMatchAcca instead of
                // selectedEvents, pass true as the second argument to addEventToBetSlip, and
                // disable swiping.
                val isMatchAccaMode = uiState.betBuilderToggleEnabled
                // Only the first group flagged as the main sport market becomes the preview row;
                // all flagged groups are filtered out of the list further down.
                val sportMarketPreview = groups.firstOrNull { it.isMainSportMarket }
                // The markets' title row (LiveEventHeaderTitle) is declared nowhere:
                // item {
                //     LiveEventHeaderTitle()
                // }
                // With no preview group the key is null, and the lazy list falls back to its
                // position-based key.
                item(key = sportMarketPreview?.groupCodeAsId?.value) {
                    // This row is always emitted, even with no preview group or no fully displayed
                    // outcome, in which case it draws nothing; liveMarketGroupRow counts it as one
                    // row either way.
                    val marketGroup = sportMarketPreview
                    if (marketGroup != null &&
                        marketGroup.markets.value.any { market -> market.outcomes.any { it.isFullyDisplayed } }
                    ) {
                        // A group with no entry in expandedStateMap is drawn collapsed.
                        MarketsItem(
                            systemTheme = ThemeMode.DARK,
                            theme = OutcomeTheme.DARK,
                            market = marketGroup,
                            expanded = uiState.expandedStateMap[marketGroup.groupCodeAsId.value] ?: false,
                            homeTeam = homeTeam?.name ?: "",
                            awayTeam = awayTeam?.name ?: "",
                            selectedEvents = if (isMatchAccaMode) selectedMatchAcca else selectedEvents,
                            hotBetOutcomes = hotBetOutcomes,
                            addEventToBetSlip = { outcome -> addEventToBetSlip(outcome, isMatchAccaMode) },
                            updateMarketVisibility = { onEvent(EventAction.UpdateMarketVisibility(it)) },
                            onMarketFavorite = {
                                if (isLoggedIn) {
                                    // Favouriting a market is sent on only for logged-in users.
                                    onEvent(EventAction.OnMarketFavorite(it))
                                } else {
                                    // A logged-out favourite tap opens the login dialog instead.
                                    showLoginDialog()
                                }
                            },
                            canFavorite = isLoggedIn,
                            swipeBackgroundColor = SBTheme.colors.accent,
                            iconColor = SBTheme.colors.cardBackground,
                            textColor = SBTheme.colors.constantWhite,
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
                            swipeDisabled = uiState.eventUiModel?.suspended?.value == true || isMatchAccaMode
                        )
                    }
                }

                // Other market groups
                val filteredGroups = groups
                    .filterNot { it.isMainSportMarket }
                    .map { group ->
                        // A copy holds the displayed markets in a state of its own, so the group's
                        // own markets stay whole and a hidden market shows again once displayed.
                        // Groups left with no markets are then dropped.
                        group.copy(markets = mutableStateOf(group.markets.value.filter { it.isMarketDisplayed.value }))
                    }.filter { it.markets.value.isNotEmpty() }
                // Rows are keyed by group code, so every remaining group needs a distinct
                // groupCodeAsId, since the lazy list rejects duplicate keys. The preview group's
                // key cannot clash with these, because flagged groups were filtered out above.
                items(
                    count = filteredGroups.size,
                    key = { i -> filteredGroups[i].groupCodeAsId.value },
                    contentType = { null }
                ) { i ->
                    val marketGroup = filteredGroups[i]
                    // A group that has displayed markets but no fully displayed outcome keeps its
                    // row, which stays empty.
                    if (marketGroup.markets.value.any { market -> market.outcomes.any { it.isFullyDisplayed } }) {
                        MarketsItem(
                            systemTheme = ThemeMode.DARK,
                            theme = OutcomeTheme.DARK,
                            market = marketGroup,
                            expanded = uiState.expandedStateMap[marketGroup.groupCodeAsId.value] ?: false,
                            homeTeam = homeTeam?.name ?: "",
                            awayTeam = awayTeam?.name ?: "",
                            selectedEvents = if (isMatchAccaMode) selectedMatchAcca else selectedEvents,
                            hotBetOutcomes = hotBetOutcomes,
                            addEventToBetSlip = { outcome -> addEventToBetSlip(outcome, isMatchAccaMode) },
                            updateMarketVisibility = { onEvent(EventAction.UpdateMarketVisibility(it)) },
                            onMarketFavorite = {
                                if (isLoggedIn) {
                                    onEvent(EventAction.OnMarketFavorite(it))
                                } else {
                                    showLoginDialog()
                                }
                            },
                            canFavorite = isLoggedIn,
                            swipeBackgroundColor = SBTheme.colors.accent,
                            iconColor = SBTheme.colors.cardBackground,
                            textColor = SBTheme.colors.constantWhite,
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
                            swipeDisabled = uiState.eventUiModel?.suspended?.value == true || isMatchAccaMode
                        )
                    }
                }
            } else {
                // Reached only when the login placeholder is not shown and there are no market
                // groups.
                item {
                    // The string resource tells the user this event has no markets.
                    EmptyStateMessage(R.string.event_no_markets)
                }
            }

            // The info footer is InformativeTextSection, as the page's compiled items (LiveEventSingletons) call it.
            item {
                // The last row of the list, after whichever market branch ran.
                InformativeTextSection()
            }
            // The session footer (FooterSessionSection) is declared nowhere; the container's footer draws the session:
            // item {
            //     FooterSessionSection()
            // }
        }
    }

    // The effect restarts each time targetSeek changes and runs after the list has been composed,
    // so the scroll targets rows already emitted.
    LaunchedEffect(key1 = targetSeek) {
        if (targetSeek != -1) {
            // The group index is mapped to the row that holds the group. Setting it back to -1
            // changes the effect key, and the relaunched effect then sees -1 and does nothing, so
            // the scroll runs once.
            lazyState.animateScrollToItem(liveMarketGroupRow(uiState, groups, targetSeek, isLoggedIn, isStreamingEnabled.value))
            targetSeek = -1
        }
    }
}

/**
 * Turns a market-group index into the zero-based list row that shows it, by adding up the rows
 * LiveEventScreen emits before it. Example: streaming tab, logged in, streaming enabled, loadState
 * Loading gives 4 + 2 = 6; with markets present that becomes 7. The main group returns 7, and the
 * second of the other groups returns 7 + 1 + 1 = 9. That matches rows 0 to 3 (container, header,
 * score, tabs), 4 and 5 (streaming), 6 (chips), 7 (preview), 8 and 9 (other groups).
 */
private fun liveMarketGroupRow(uiState: EventUiState, groups: List<MarketGroup>, groupIndex: Int, isLoggedIn: Boolean, isStreamingEnabled: Boolean): Int {
    // groupIndex must be a valid index into groups, or this throws.
    val group = groups[groupIndex]
    val streaming = uiState.liveStreamingUiModel
    // The container's own first row (its banner), the header, the score block, the tab buttons,
    // then the rows of the selected tab, as LiveEventScreen and liveStreamingSection emit them.
    var row = 4 + when (uiState.tabButtonsModel.selectedTab) {
        TrackerTab.NONE -> 0
        TrackerTab.MATCH_TRACKER -> if (uiState.eventUiModel?.clock != null) 1 else 0
        TrackerTab.STATS -> 1
        // Logged out gives one placeholder row; streaming disabled gives two; Loading, or Idle
        // while the event is live, gives two; any other state gives one.
        TrackerTab.STREAMING -> if (!isLoggedIn) 1 else if (!isStreamingEnabled) 2
            else if (streaming.loadState == LoadingState.Loading || (streaming.loadState == LoadingState.Idle && streaming.isLive)) 2 else 1
    }
    // One more row for the chips, under the same test as the list body.
    if (uiState.markets.isNotEmpty()) row++
    if (group == groups.firstOrNull { it.isMainSportMarket }) return row
    // Keeps the groups the list body keeps: not flagged as main, and with at least one displayed
    // market. This matches filteredGroups, whose copies drop hidden markets and then empty groups.
    val others = groups.filterNot { it.isMainSportMarket }.filter { g -> g.markets.value.any { it.isMarketDisplayed.value } }
    // The 1 skips the preview row. A group not found among the others gives an index of -1, raised
    // to 0, so the scroll lands on the first of the other groups.
    return row + 1 + others.indexOf(group).coerceAtLeast(0)
}
