/*
 * Renders the next-24-hours coupon screen as one pull-to-refresh lazy list driven by
 * Next24hCouponViewModel's mState and footerFlow. User actions (duration, sport, sort-by and
 * market chips, pull to refresh) become Next24hCouponEvent calls on the view model, while
 * lifecycle resume and pause fetch data or unsubscribe. Once loading is Idle, the selected sort-by
 * chip picks one of two LazyListScope builders: events grouped under collapsible competition
 * headers, or one flat list of events. Which competitions are expanded, and which single row has
 * its stats panel open, is screen-local Compose state that resets when the coupons or events
 * change and is passed down as values plus change callbacks.
 */
package gr.dorberen.ui.presentation.main_activity.screens.next_24h_coupon

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.EventsLoadingPlaceholder
import kotlinx.collections.immutable.toPersistentList
import unnamed.AppFooterLazyContainer
import unnamed.BrandFlavor
import unnamed.ChipModel
import unnamed.ChipsRow
import unnamed.CompetitionBannerData
import unnamed.CouponModel
import unnamed.EventArguments
import unnamed.EventUiModel
import unnamed.GenericErrorMessage
import unnamed.ListSlice
import unnamed.LoadingState
import unnamed.NextDuration
import unnamed.NoResultsMessage
import unnamed.OnLifecycleEvent
import unnamed.OutcomeTheme
import unnamed.PullToRefreshLayout
import unnamed.R
import unnamed.SBTheme
import unnamed.SportDetails
import unnamed.SportEventRow
import unnamed.SportEventSectionTheme
import unnamed.SportEventStatus
import unnamed.SportSectionHeader
import unnamed.Sport
import unnamed.ThemeMode
import unnamed.TimeRange
import unnamed.TitleHeader
import unnamed.generalTheme
import unnamed.isOnPause
import unnamed.isOnResume
import unnamed.rememberSportEventSectionTheme
import unnamed.shimmer

/**
 * Shared by the error and no-results states, so both take the same full-width block of 150dp
 * height with 16dp side padding.
 */
private val headerModifier: Modifier = Modifier.height(150.dp).fillMaxWidth().padding(horizontal = 16.dp)

/**
 * Passes on only the TimeRange key of the chosen duration, which is what the view model's
 * OnSelectedNextDuration event takes.
 */
private fun emitDurationKey(onDurationSelected: (TimeRange) -> Unit, duration: NextDuration) {
    onDurationSelected(duration.key)
}

/**
 * Builds one chip per duration, with id = key.name and label = duration name, and marks as
 * selected the chip whose id equals selectedDuration.name. If no chip matches, a default
 * ChipModel() is passed as the selection. A click maps the chip id back to a duration and emits
 * that duration's key.
 */
@Composable
private fun showDurationChips(
    durations: ListSlice<NextDuration>,
    selectedDuration: TimeRange,
    onDurationSelected: (TimeRange) -> Unit
) {
    // The chip row reports a chip's id, the duration's key name; the duration itself is emitted.
    val chips = durations.map { ChipModel(id = it.key.name, name = it.name) }.toPersistentList()
    // Both lookups go by key name, so chip ids and TimeRange values stay matched. An id with no
    // matching duration does nothing, and a duplicated key name resolves to the first duration
    // that has it.
    ChipsRow(
        chips,
        chips.firstOrNull { it.id == selectedDuration.name } ?: ChipModel(),
        { id -> durations.firstOrNull { it.key.name == id }?.let { duration -> emitDurationKey(onDurationSelected, duration) } },
        "durationChips"
    )
}

/**
 * Screen entry point. Collecting mState and footerFlow recomposes the screen on every emission.
 * initialSelection is held in pendingSelection and sent with the first FetchData, after which it
 * is cleared, so later resumes and refreshes fetch with null.
 */
@Composable
fun Next24hCoupon(
    viewModel: Next24hCouponViewModel,
    selectedEvents: ListSlice<EventOutcome>,
    hotBetOutcomes: ListSlice<String>,
    initialSelection: String?,
    addEventToBetSlip: (EventOutcome) -> Unit,
    onEventClick: (EventArguments, SportDetails) -> Unit,
    onUrlClicked: (String) -> Unit,
    bottomPadding: Dp = 0.dp,
    onSearchChanged: (String, String?) -> Unit = { _, _ -> },
    myBetsEventIds: List<String>,
    getRegionFlagUrl: (String) -> String,
    goToHotBets: () -> Unit,
    bannerData: CompetitionBannerData? = null
) {
    // Fixed to LIGHT. The general theme, the section theme and the WHITE outcome card colour below
    // all follow from this value.
    val themeMode = ThemeMode.LIGHT
    val screenTheme = generalTheme(themeMode)
    val sectionTheme = rememberSportEventSectionTheme(themeMode)
    val cardColor = OutcomeTheme.WHITE
    val uiState by viewModel.mState.collectAsState()
    val footerUiState by viewModel.footerFlow.collectAsState()
    // rememberSaveable keeps the cleared null across recreation, so a consumed initial selection
    // is not sent again.
    var pendingSelection by rememberSaveable { mutableStateOf(initialSelection) }
    // Every competition starts expanded.
    val expandedCompetitions = remember(uiState.coupons) {
        // Keyed on uiState.coupons, so each new coupon list replaces the map and drops any
        // competitions the user collapsed. Ids missing from the map still read as expanded,
        // because the expanded lambda passed below defaults to true.
        mutableStateMapOf(*uiState.coupons.map { it.competitionId to true }.toTypedArray())
    }
    // Holds the key of the one row whose stats panel is open. Opening another row overwrites it
    // and collapsing writes empty, so at most one panel is open across the list. The grouped
    // layout uses keys of the form competitionId-index and the flat layout uses the bare index.
    // The value resets when events or coupons change.
    val (expandedStatsIndex, onExpandedStatsIndexChange) = remember(uiState.events, uiState.coupons) {
        mutableStateOf("")
    }
    // On resume, FetchData is sent with the pending selection before that selection is cleared.
    // The order matters, because clearing first would drop the selection. FetchAssetsConfig is
    // also sent on resume, and pause sends UnsubscribeEvents.
    OnLifecycleEvent { _, event ->
        if (event.isOnResume()) {
            viewModel.onEvent(Next24hCouponEvent.FetchData(pendingSelection))
            viewModel.onEvent(Next24hCouponEvent.FetchAssetsConfig)
            pendingSelection = null
        } else if (event.isOnPause()) {
            viewModel.onEvent(Next24hCouponEvent.UnsubscribeEvents)
        }
    }
    // Resources are read here during composition because the LaunchedEffect body runs in a
    // coroutine, where the composable stringResource cannot be called.
    val resources = LocalContext.current.resources
    // Runs again on each change of selectedNextDuration. If the selection is a duration other than
    // Next24hours, it reports (duration name, screen title). If the selection is Next24hours or
    // matches no listed duration, it reports (screen title, null).
    LaunchedEffect(uiState.selectedNextDuration) {
        val durationName = uiState.nextDurations
            .filter { it.key != TimeRange.Next24hours }
            .firstOrNull { it.key == uiState.selectedNextDuration }
            ?.name
        if (durationName != null) {
            onSearchChanged(durationName, resources.getString(R.string.next_24h_title))
        } else {
            onSearchChanged(resources.getString(R.string.next_24h_title), null)
        }
    }
    // For the OpapStore flavor, the header item shows a 12dp spacer in place of the title.
    val isOpapStore = SBTheme.flavor == BrandFlavor.OpapStore
    // True when the selected sport chip's id is "bet-lock". Both content builders then hide the
    // market chips and show a lock icon in the sport header.
    val isBetLock by remember(uiState.selectedSortByChip) {
        derivedStateOf { uiState.selectedSportChip.id == "bet-lock" }
    }
    // Refresh refetches with any still-pending selection and then clears it. Unlike resume, it
    // does not send FetchAssetsConfig.
    PullToRefreshLayout(
        onRefresh = {
            viewModel.onEvent(Next24hCouponEvent.FetchData(pendingSelection))
            pendingSelection = null
        }
    ) {
        AppFooterLazyContainer(
            theme = screenTheme,
            footer = footerUiState,
            onUrlClicked = onUrlClicked,
            bottomPadding = bottomPadding.value,
            banner = bannerData
        ) {
            // Fixed item keys let the lazy list keep these header rows in place while the content
            // items below change.
            item(key = "header") {
                if (!isOpapStore) {
                    TitleHeader(stringResource(R.string.next_24h_title))
                } else {
                    Spacer(Modifier.padding(top = 12.dp))
                }
                Spacer(Modifier.height(4.dp))
            }
            // A chip click reaches the view model as OnSelectedNextDuration carrying the
            // TimeRange. The new selectedNextDuration then flows back through mState into the
            // LaunchedEffect above.
            item(key = "durationChips") {
                showDurationChips(
                    uiState.nextDurations,
                    uiState.selectedNextDuration,
                    { viewModel.onEvent(Next24hCouponEvent.OnSelectedNextDuration(it)) }
                )
                Spacer(Modifier.height(8.dp))
            }
            // Sport chip selection is forwarded as-is. Its id also decides Basketball handling,
            // bet-lock mode and the loading placeholder.
            item(key = "sportChips") {
                ChipsRow(
                    uiState.sportChips,
                    uiState.selectedSportChip,
                    { viewModel.onEvent(Next24hCouponEvent.OnSelectedSportChip(it)) },
                    stringResource(R.string.sports),
                    theme = themeMode
                )
                Spacer(Modifier.height(8.dp))
            }
            // Sort-by chip selection is forwarded. Its id later selects the content layout.
            item(key = "sortByChips") {
                ChipsRow(
                    uiState.sortByChips,
                    uiState.selectedSortByChip,
                    { viewModel.onEvent(Next24hCouponEvent.OnSelectedSortByChip(it)) },
                    stringResource(R.string.sort_by),
                    theme = themeMode
                )
                Spacer(Modifier.height(4.dp))
            }
            // Exactly one state branch adds items. Loading, Error and NoResults each add one keyed
            // item. Only Idle renders events, followed by a trailing spacer.
            when (uiState.loadingState) {
                is LoadingState.Loading -> item(key = "loading") {
                    // The placeholder gets the selected sport chip id, so it can vary by sport.
                    EventsLoadingPlaceholder(uiState.selectedSportChip.id)
                }
                is LoadingState.Error -> item(key = "error") {
                    GenericErrorMessage(headerModifier, color = screenTheme.genericTextColor)
                }
                LoadingState.NoResults -> item(key = "empty") {
                    NoResultsMessage(
                        headerModifier,
                        stringResource(R.string.next_24h_no_events),
                        screenTheme.screenBackground
                    )
                }
                LoadingState.Idle -> {
                    // The sort-by chip id "StartTime" selects the flat list, and any other id
                    // falls back to grouping by competition.
                    if (uiState.selectedSortByChip.id == "StartTime") {
                        // Event clicks are wrapped as EventArguments with UPCOMING status.
                        // isLoading is fixed to false because this branch only runs when loading
                        // is Idle.
                        next24hCouponSortByStartTimeContent(
                            events = uiState.events,
                            selectedSportChip = uiState.selectedSportChip,
                            selectedEvents = selectedEvents,
                            hotBetOutcomes = hotBetOutcomes,
                            marketChips = uiState.marketChips,
                            selectedMarketChip = uiState.selectedMarketChip,
                            addEventToBetSlip = addEventToBetSlip,
                            onMarketChipSelected = { selectedChip ->
                                viewModel.onEvent(Next24hCouponEvent.OnSelectedMarketChip(selectedChip))
                            },
                            onEventClick = { eventId, sportDetails ->
                                onEventClick(EventArguments(SportEventStatus.UPCOMING, eventId), sportDetails)
                            },
                            displayMode = uiState.language,
                            expandedStatsComplexIndex = expandedStatsIndex,
                            onExpandedStatsIndexChange = onExpandedStatsIndexChange,
                            theme = sectionTheme,
                            cardColor = cardColor,
                            myBetsEventIds = myBetsEventIds,
                            isLoading = false,
                            goToHotBets = goToHotBets,
                            isBetLock = isBetLock
                        )
                    } else {
                        // expanded treats a competition id missing from the map as open.
                        // onExpanded writes to the state map, which recomposes that competition's
                        // header and its AnimatedVisibility.
                        next24hCouponSortByCompetitionContent(
                            coupons = uiState.coupons,
                            selectedSportChip = uiState.selectedSportChip,
                            selectedEvents = selectedEvents,
                            hotBetOutcomes = hotBetOutcomes,
                            marketChips = uiState.marketChips,
                            selectedMarketChip = uiState.selectedMarketChip,
                            addEventToBetSlip = addEventToBetSlip,
                            onMarketChipSelected = { selectedChip ->
                                viewModel.onEvent(Next24hCouponEvent.OnSelectedMarketChip(selectedChip))
                            },
                            onEventClick = { eventId, sportDetails ->
                                onEventClick(EventArguments(SportEventStatus.UPCOMING, eventId), sportDetails)
                            },
                            displayMode = uiState.language,
                            expanded = { expandedCompetitions[it] ?: true },
                            onExpanded = { competitionId, isExpanded ->
                                expandedCompetitions[competitionId] = isExpanded
                            },
                            expandedStatsIndex = expandedStatsIndex,
                            onExpandedStatsIndexChange = onExpandedStatsIndexChange,
                            theme = sectionTheme,
                            cardColor = cardColor,
                            myBetsEventIds = myBetsEventIds,
                            getRegionFlagUrl = getRegionFlagUrl,
                            isLoading = false,
                            goToHotBets = goToHotBets,
                            isBetLock = isBetLock
                        )
                    }
                    // Unkeyed bottom gap, added only after the Idle content.
                    item { Spacer(Modifier.height(16.dp)) }
                }
            }
        }
    }
}

/**
 * Adds one sport header item, then one lazy item per coupon keyed "competition-" + competitionId.
 * Duplicate competition ids therefore produce duplicate lazy keys, which the lazy list rejects.
 * Each coupon item holds a competition header and, when expanded, all of its event rows composed
 * together in one Column rather than one lazy item per event.
 */
private fun LazyListScope.next24hCouponSortByCompetitionContent(
    coupons: List<CouponModel>,
    selectedSportChip: ChipModel,
    selectedEvents: ListSlice<EventOutcome>,
    hotBetOutcomes: ListSlice<String>,
    marketChips: ListSlice<ChipModel>,
    selectedMarketChip: ChipModel,
    addEventToBetSlip: (EventOutcome) -> Unit,
    onMarketChipSelected: (ChipModel) -> Unit,
    onEventClick: (String, SportDetails) -> Unit,
    displayMode: String,
    expanded: (String) -> Boolean,
    onExpanded: (String, Boolean) -> Unit,
    expandedStatsIndex: String,
    onExpandedStatsIndexChange: (String) -> Unit,
    theme: SportEventSectionTheme,
    cardColor: OutcomeTheme,
    myBetsEventIds: List<String>,
    getRegionFlagUrl: (String) -> String,
    isLoading: Boolean,
    goToHotBets: () -> Unit,
    isBetLock: Boolean
) {
    // Market chips show only outside bet-lock mode, and chip selection forwards the chip while
    // ignoring the second argument. The trailing lock icon exists only in bet-lock mode.
    item(key = "sport-" + selectedSportChip.id) {
        SportSectionHeader(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            isBasketball = selectedSportChip.id == Sport.Basketball.sportId.toString(),
            showChips = !isBetLock,
            chips = marketChips,
            selectedChip = selectedMarketChip,
            onChipSelected = { selectedChip, _ -> onMarketChipSelected(selectedChip) },
            title = selectedSportChip.name,
            onToggle = {},
            showDivider = false,
            isSportHeader = true,
            trailingIcon = if (isBetLock) {
                {
                    // The lock icon is tinted from the section theme and shimmers while isLoading
                    // is true.
                    Image(
                        painter = painterResource(R.drawable.ic_lock),
                        contentDescription = "HeaderIcon",
                        modifier = Modifier.size(22.dp).shimmer(isLoading),
                        colorFilter = ColorFilter.tint(theme.betLockIconTintColor)
                    )
                }
            } else {
                null
            }
        )
        Spacer(Modifier.height(4.dp))
    }
    // Competition headers hide their chips and get no-op chip and toggle callbacks. Their expand
    // state comes from expanded(competitionId).
    items(coupons, key = { coupon -> "competition-" + coupon.competitionId }) { coupon ->
        Column(Modifier.padding(vertical = 2.dp)) {
            // remember keyed on onExpanded and coupon returns the same BetToggleCallback instance
            // across recompositions, instead of building a new lambda each time.
            SportSectionHeader(
                Modifier.fillMaxWidth(),
                expanded(coupon.competitionId),
                remember(onExpanded, coupon) { BetToggleCallback(onExpanded, coupon) },
                isBasketball = Sport.Basketball.sportId.toString() == selectedSportChip.id,
                showChips = false,
                chips = marketChips,
                selectedChip = selectedMarketChip,
                onChipSelected = NoOpChipSelect,
                title = coupon.competition,
                onToggle = NoOpToggle,
                showDivider = false,
                theme = theme,
                isLoading = isLoading,
                regionCode = coupon.regionDrilldownTagId,
                getRegionFlagUrl = getRegionFlagUrl,
                flagUrl = null
            )
            // Reads the same expanded state as the header above, so collapsing animates every row
            // of the competition out at once.
            AnimatedVisibility(visible = expanded(coupon.competitionId)) {
                // Used so the last row gets false for index != lastIndex. With no events,
                // lastIndex is -1 and no rows are drawn.
                val lastIndex = coupon.events.value.lastIndex
                Column(Modifier.padding(horizontal = 4.dp)) {
                    coupon.events.value.forEachIndexed { index, event ->
                        // Suspended events that have not started are dimmed.
                        val background = if (event.suspended.value && !event.live) {
                            // Half alpha marks suspended events that are not live.
                            theme.eventBackgroundColor.copy(alpha = 0.5f)
                        } else {
                            theme.eventBackgroundColor
                        }
                        // Recomputed when myBetsEventIds or the row's event changes.
                        val hasMyBets by remember(myBetsEventIds, event.id) {
                            derivedStateOf { myBetsEventIds.contains(event.id) }
                        }
                        // The stats key joins competition id and row index. For example,
                        // competition "c7" row 2 gives "c7-2", and expanding "c9-0" next
                        // overwrites it, closing the first panel. SportDetails carries the
                        // competition name here, while the flat layout passes the sport name.
                        SportEventRow(
                            index,
                            event,
                            SportDetails(selectedSportChip.id, coupon.competition),
                            onEventClick,
                            selectedEvents,
                            hotBetOutcomes,
                            addEventToBetSlip,
                            Sport.Basketball.sportId.toString() == selectedSportChip.id,
                            false,
                            false,
                            true,
                            expandedStatsIndex == coupon.competitionId + "-" + index,
                            { isExpanded: Boolean, _: Int ->
                                onExpandedStatsIndexChange(
                                    if (isExpanded) coupon.competitionId + "-" + index else ""
                                )
                            },
                            index != lastIndex,
                            displayMode,
                            background,
                            theme,
                            cardColor,
                            hasMyBets,
                            isLoading = isLoading,
                            isBetLock = isBetLock,
                            goToHotBets = goToHotBets,
                            footer = {}
                        )
                    }
                }
            }
        }
    }
}

/**
 * Adds a sport header item keyed by the bare sport chip id, then one lazy item per event keyed by
 * event.id. Rows keep the list's order, and duplicate event ids produce duplicate keys. Stats keys
 * are the row index as text, produced by EventExpandedCallback.
 */
private fun LazyListScope.next24hCouponSortByStartTimeContent(
    events: List<EventUiModel>,
    selectedSportChip: ChipModel,
    selectedEvents: ListSlice<EventOutcome>,
    hotBetOutcomes: ListSlice<String>,
    marketChips: ListSlice<ChipModel>,
    selectedMarketChip: ChipModel,
    addEventToBetSlip: (EventOutcome) -> Unit,
    onMarketChipSelected: (ChipModel) -> Unit,
    onEventClick: (String, SportDetails) -> Unit,
    displayMode: String,
    expandedStatsComplexIndex: String,
    onExpandedStatsIndexChange: (String) -> Unit,
    theme: SportEventSectionTheme,
    cardColor: OutcomeTheme,
    myBetsEventIds: List<String>,
    isLoading: Boolean,
    goToHotBets: () -> Unit,
    isBetLock: Boolean
) {
    item(key = selectedSportChip.id) {
        SportSectionHeader(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            isBasketball = Sport.Basketball.sportId.toString() == selectedSportChip.id,
            showChips = !isBetLock,
            chips = marketChips,
            selectedChip = selectedMarketChip,
            onChipSelected = { selectedChip, _ -> onMarketChipSelected(selectedChip) },
            title = selectedSportChip.name,
            onToggle = {},
            showDivider = false,
            isSportHeader = true,
            theme = theme,
            isLoading = isLoading,
            trailingIcon = if (isBetLock) {
                {
                    // Same lock icon as the grouped layout. Here the header also receives the
                    // section theme and isLoading.
                    Image(
                        painter = painterResource(R.drawable.ic_lock),
                        contentDescription = "HeaderIcon",
                        modifier = Modifier.size(22.dp).shimmer(isLoading),
                        colorFilter = ColorFilter.tint(theme.betLockIconTintColor)
                    )
                }
            } else {
                null
            }
        )
    }
    // Computed once outside the item lambdas, so only the final row gets false for index !=
    // lastIndex.
    val lastIndex = events.lastIndex
    // Keying by event.id keeps each row's remembered state with its event when the list reorders.
    itemsIndexed(events, key = { _, event -> event.id }) { index, event ->
        // Suspended events that have not started are dimmed.
        val background = if (event.suspended.value && !event.live) {
            theme.eventBackgroundColor.copy(alpha = 0.5f)
        } else {
            theme.eventBackgroundColor
        }
        // Keyed only on myBetsEventIds. The predicate reads only event.id, which stays fixed for
        // an item slot keyed by that id.
        val hasMyBets by remember(myBetsEventIds) {
            derivedStateOf(MyBetsContainsPredicate(myBetsEventIds, event))
        }
        // The stats panel counts as open when the key equals this row's index, so index 3 matches
        // "3". Per-row 4dp horizontal padding is passed in here, whereas the grouped layout pads
        // the enclosing Column.
        SportEventRow(
            index,
            event,
            SportDetails(selectedSportChip.id, selectedSportChip.name),
            onEventClick,
            selectedEvents,
            hotBetOutcomes,
            addEventToBetSlip,
            Sport.Basketball.sportId.toString() == selectedSportChip.id,
            true,
            false,
            true,
            expandedStatsComplexIndex == index.toString(),
            remember(onExpandedStatsIndexChange, index) {
                // Rebuilt when the index changes, so a row that moves reports its new position as
                // the stats key.
                EventExpandedCallback(onExpandedStatsIndexChange, index)
            },
            index != lastIndex,
            displayMode,
            background,
            theme,
            cardColor,
            hasMyBets,
            Modifier.padding(horizontal = 4.dp),
            isLoading = isLoading,
            isBetLock = isBetLock,
            goToHotBets = goToHotBets
        )
    }
}
