/*
 * Renders the calendar screen as one lazy list inside a pull-to-refresh wrapper: a header, then
 * rows of day-duration, sport and sort-by chips, then event content chosen by
 * uiState.loadingState. Chip taps, refreshes and lifecycle resume or pause are not handled here;
 * each becomes a CalendarAction passed to onEvent, and the screen redraws from the new uiState.
 * When idle, the sort-by chip id chooses between two LazyListScope builders: a flat list of events
 * keyed by event id, or events grouped under collapsible competition headers. The only state owned
 * here is a per-competition expanded map and one string naming the row whose stats are open, so at
 * most one stats panel is open at a time. Both are rebuilt when the coupons or events they point
 * to change.
 */
package gr.dorberen.ui.presentation.main_activity.screens.calendar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import kotlinx.collections.immutable.ImmutableList
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import kotlinx.collections.immutable.toPersistentList
import unnamed.AppFooterLazyContainer
import unnamed.BrandFlavor
import unnamed.CalendarUiState
import unnamed.ChipModel
import unnamed.ChipsRow
import unnamed.CouponModel
import unnamed.DayDurationModel
import unnamed.DrawDay
import unnamed.EventArguments
import unnamed.SportEventStatus
import unnamed.EventUiModel
import unnamed.FooterModel
import unnamed.GenericErrorMessage
import unnamed.ListSlice
import unnamed.LoadingState
import unnamed.NoResultsMessage
import unnamed.OnLifecycleEvent
import unnamed.OutcomeTheme
import unnamed.PullToRefreshLayout
import unnamed.R
import unnamed.SBTheme
import unnamed.Sport
import unnamed.SportDetails
import unnamed.SportEventRow
import unnamed.SportEventSectionTheme
import unnamed.SportMarkets
import unnamed.SportSectionHeader
import unnamed.ThemeMode
import unnamed.TitleHeader
import unnamed.generalTheme
import unnamed.isPauseEvent
import unnamed.isResumeEvent
import unnamed.placeholderCoupons
import unnamed.placeholderEvents
import unnamed.rememberSportEventSectionTheme

/**
 * Shared by the error and no-results messages, so each state message fills the same 150dp
 * full-width slot with 16dp side padding.
 */
private val stateMessageModifier: Modifier = Modifier
    .height(150.dp)
    .fillMaxWidth()
    .padding(horizontal = 16.dp)

/**
 * Keeps no data of its own beyond expansion state. Data flows in through uiState and the selection
 * lists, and every change goes back out through the callbacks. listState defaults to a remembered
 * one, but a caller can pass its own to own the scroll position.
 */
@Composable
fun CalendarScreen(
    onEvent: (CalendarAction) -> Unit,
    uiState: CalendarUiState,
    footerInfo: FooterModel?,
    selectedEvents: ImmutableList<EventOutcome>,
    hotBetOutcomes: ImmutableList<String>,
    addEventToBetSlip: (EventOutcome) -> Unit,
    onEventClick: (EventArguments, SportDetails) -> Unit,
    onUrlClicked: (String) -> Unit,
    onBackPressed: () -> Unit,
    bottomPadding: Dp = 0.dp,
    myBetsEventIds: List<String>,
    getRegionFlagUrl: (String) -> String,
    goToHotBets: () -> Unit,
    listState: LazyListState = rememberLazyListState(),
) {
    // The theme mode is fixed to light, so the screen colors, card theme and outcome style below
    // never depend on any other mode.
    val themeMode = ThemeMode.LIGHT
    val screenColors = generalTheme(themeMode)
    val cardTheme = rememberSportEventSectionTheme(themeMode)
    val cardStyle = OutcomeTheme.WHITE
    // Every competition starts expanded; the map is rebuilt when the coupon list changes.
    val expandedCompetitions = remember(uiState.coupons) {
        mutableStateMapOf(*uiState.coupons.map { it.competitionId to true }.toTypedArray())
    }
    // Holds "" when no stats panel is open. Otherwise it holds the key of the open row:
    // "competitionId-index" in the competition view, or the bare row index in the start-time view.
    // These keys are positions rather than event ids, so the state is reset whenever events or
    // coupons change. This keeps an open panel from jumping to a different event that lands in the
    // same slot.
    val (expandedStatsIndex, setExpandedStatsIndex) = remember(uiState.events, uiState.coupons) {
        mutableStateOf("")
    }
    // Data is fetched on every resume, so returning to the screen always refetches, and the
    // subscription is dropped on pause. All other lifecycle events are ignored.
    OnLifecycleEvent { _, lifecycleEvent ->
        if (lifecycleEvent.isResumeEvent()) {
            onEvent(CalendarAction.FetchDataAction)
        } else if (lifecycleEvent.isPauseEvent()) {
            onEvent(CalendarAction.UnsubscribeEventsAction)
        }
    }
    val isOpapStore = SBTheme.flavor == BrandFlavor.OpapStore
    // The sport chip error hides every chip row and all content, but only once loading has
    // finished. While loadingState is Loading, the chips and placeholder rows still show even if
    // an error is set.
    val showSportChipError by remember(uiState.sportChipError, uiState.loadingState) {
        derivedStateOf { uiState.sportChipError != null && uiState.loadingState != LoadingState.Loading }
    }
    // While isLoading is true, placeholder data stands in for the real list, so rows keep their
    // layout during loading. The same rule applies to coupons below.
    val events by remember(uiState.isLoading, uiState.events) {
        derivedStateOf { if (uiState.isLoading) placeholderEvents() else uiState.events }
    }
    val coupons by remember(uiState.isLoading, uiState.coupons) {
        derivedStateOf { if (uiState.isLoading) placeholderCoupons() else uiState.coupons }
    }
    // Pulling to refresh sends the same FetchDataAction as a resume, so both paths reload the data
    // the same way.
    PullToRefreshLayout(onRefresh = { onEvent(CalendarAction.FetchDataAction) }) {
        AppFooterLazyContainer(
            theme = screenColors,
            footer = footerInfo,
            onUrlClicked = onUrlClicked,
            bottomPadding = bottomPadding.value,
            listState = listState,
        ) {
            item(key = "header") {
                // For the brand flavor checked above, the title is replaced by 12dp of top space.
                // The 4dp spacer below follows in both cases.
                if (!isOpapStore) {
                    TitleHeader(stringResource(R.string.calendar_title))
                } else {
                    Spacer(Modifier.padding(top = 12.dp))
                }
                Spacer(Modifier.height(4.dp))
            }
            // With the error showing, the chip items and all content below are skipped entirely,
            // not just hidden.
            if (showSportChipError) {
                item(key = "sportChipError") {
                    GenericErrorMessage(stateMessageModifier, color = screenColors.genericTextColor)
                }
            } else {
                // Each chip row is its own item with a fixed key, so it keeps its identity and
                // state as the content items below come and go.
                item(key = "durationChips") {
                    CalendarDayDurationChips(
                        uiState.dayDurations,
                        uiState.selectedDayDuration,
                        { onEvent(CalendarAction.SelectedDayDurationAction(it)) },
                    )
                    Spacer(Modifier.height(8.dp))
                }
                item(key = "sportChips") {
                    ChipsRow(
                        uiState.sportChips,
                        uiState.selectedSportChip,
                        { onEvent(CalendarAction.SportChipAction(it)) },
                        stringResource(R.string.calendar_sports_title),
                        theme = themeMode,
                    )
                    Spacer(Modifier.height(8.dp))
                }
                item(key = "sortByChips") {
                    ChipsRow(
                        uiState.sortByChips,
                        uiState.selectedSortByChip,
                        { onEvent(CalendarAction.SortByChipAction(it)) },
                        stringResource(R.string.calendar_sort_by_title),
                        theme = themeMode,
                    )
                    Spacer(Modifier.height(8.dp))
                }
                // While loading, the competition layout is always drawn with placeholder coupons,
                // whatever sort order is chosen. Every competition is forced open, and clicks and
                // market selection do nothing.
                when (uiState.loadingState) {
                    is LoadingState.Loading -> calendarSortByCompetitionContent(
                        coupons = placeholderCoupons(),
                        selectedSport = uiState.selectedSportChip,
                        selectedEvents = selectedEvents,
                        hotBetOutcomes = hotBetOutcomes,
                        marketChips = uiState.marketChips,
                        selectedMarket = uiState.selectedMarketChip,
                        addEventToBetSlip = addEventToBetSlip,
                        onMarketSelected = { _ -> },
                        onEventClick = { _, _ -> },
                        selectedMarketId = uiState.language,
                        expanded = { _ -> true },
                        onExpanded = { _, _ -> },
                        expandedStatsIndex = expandedStatsIndex,
                        onExpandedStatsChange = setExpandedStatsIndex,
                        theme = cardTheme,
                        cardStyle = cardStyle,
                        myBetsEventIds = myBetsEventIds,
                        getRegionFlagUrl = getRegionFlagUrl,
                        goToHotBets = goToHotBets,
                        isLoading = true,
                    )
                    is LoadingState.Error -> item(key = "error") {
                        GenericErrorMessage(stateMessageModifier, color = screenColors.genericTextColor)
                    }
                    LoadingState.NoResults -> item(key = "empty") {
                        NoResultsMessage(
                            stateMessageModifier,
                            stringResource(R.string.calendar_no_events),
                            textColor = screenColors.genericTextColor,
                        )
                    }
                    LoadingState.Idle -> {
                        // Only the sort-by chip id "StartTime" gives the flat list. Any other id,
                        // including that of an empty chip, gives the competition grouping.
                        if (uiState.selectedSortByChip.id == "StartTime") {
                            calendarSortByStartTimeContent(
                                events = events,
                                selectedSport = uiState.selectedSportChip,
                                selectedEvents = selectedEvents,
                                hotBetOutcomes = hotBetOutcomes,
                                marketChips = uiState.marketChips,
                                selectedMarket = uiState.selectedMarketChip,
                                addEventToBetSlip = addEventToBetSlip,
                                onMarketSelected = { selectedChip ->
                                    onEvent(CalendarAction.SelectedMarketChipAction(selectedChip))
                                },
                                onEventClick = { eventId, sportDetails ->
                                    onEventClick(EventArguments(SportEventStatus.UPCOMING, eventId), sportDetails)
                                },
                                selectedMarketId = uiState.language,
                                expandedStatsComplexIndex = expandedStatsIndex,
                                onExpandedStatsChange = setExpandedStatsIndex,
                                theme = cardTheme,
                                cardStyle = cardStyle,
                                myBetsEventIds = myBetsEventIds,
                                goToHotBets = goToHotBets,
                                isLoading = false,
                            )
                        } else {
                            // A competition missing from the expanded map counts as expanded.
                            // Toggling a header writes into the snapshot state map, which
                            // recomposes that competition's header and event rows.
                            calendarSortByCompetitionContent(
                                coupons = coupons,
                                selectedSport = uiState.selectedSportChip,
                                selectedEvents = selectedEvents,
                                hotBetOutcomes = hotBetOutcomes,
                                marketChips = uiState.marketChips,
                                selectedMarket = uiState.selectedMarketChip,
                                addEventToBetSlip = addEventToBetSlip,
                                onMarketSelected = { selectedChip ->
                                    onEvent(CalendarAction.SelectedMarketChipAction(selectedChip))
                                },
                                onEventClick = { eventId, sportDetails ->
                                    onEventClick(EventArguments(SportEventStatus.UPCOMING, eventId), sportDetails)
                                },
                                selectedMarketId = uiState.language,
                                expanded = { expandedCompetitions[it] ?: true },
                                onExpanded = { competitionId, isExpanded ->
                                    expandedCompetitions[competitionId] = isExpanded
                                },
                                expandedStatsIndex = expandedStatsIndex,
                                onExpandedStatsChange = setExpandedStatsIndex,
                                theme = cardTheme,
                                cardStyle = cardStyle,
                                myBetsEventIds = myBetsEventIds,
                                getRegionFlagUrl = getRegionFlagUrl,
                                goToHotBets = goToHotBets,
                                isLoading = false,
                            )
                        }
                        // This trailing 16dp spacer is added only in the idle state, after either
                        // layout.
                        item { Spacer(Modifier.height(16.dp)) }
                    }
                }
            }
        }
    }
}

/**
 * Maps each DayDurationModel to a ChipModel whose id is its DrawDay key name and whose label is
 * its title. If no chip matches the selected DrawDay, a default ChipModel() is passed as the
 * selection. Because the ids come from key.name, DrawDay.valueOf turns them back into the same
 * constants. An id that is not a DrawDay name would make valueOf throw IllegalArgumentException.
 */
@Composable
private fun CalendarDayDurationChips(
    durationChips: ListSlice<DayDurationModel>,
    selectedDuration: DrawDay,
    onDurationSelected: (DrawDay) -> Unit,
) {
    // The chip row reports a chip's id, the day's name; only the day is passed on as the chosen duration.
    val chips = durationChips.map { ChipModel(id = it.key.name, name = it.title) }.toPersistentList()
    ChipsRow(
        chips,
        chips.firstOrNull { it.id == selectedDuration.name } ?: ChipModel(),
        { id -> onDurationSelected(DrawDay.valueOf(id)) },
        "durationChips",
    )
}

/**
 * Emits one sport header item, then one item per coupon. Each coupon item holds a competition
 * header and an animated column of its events. Expansion is owned by the caller through expanded
 * and onExpanded, and stats expansion through expandedStatsIndex and onExpandedStatsChange.
 */
private fun LazyListScope.calendarSortByCompetitionContent(
    coupons: List<CouponModel>,
    selectedSport: ChipModel,
    selectedEvents: ImmutableList<EventOutcome>,
    hotBetOutcomes: ImmutableList<String>,
    marketChips: ImmutableList<ChipModel>,
    selectedMarket: ChipModel,
    addEventToBetSlip: (EventOutcome) -> Unit,
    onMarketSelected: (ChipModel) -> Unit,
    onEventClick: (String, SportDetails) -> Unit,
    selectedMarketId: String,
    expanded: (String) -> Boolean,
    onExpanded: (String, Boolean) -> Unit,
    expandedStatsIndex: String,
    onExpandedStatsChange: (String) -> Unit,
    theme: SportEventSectionTheme,
    cardStyle: OutcomeTheme,
    myBetsEventIds: List<String>,
    getRegionFlagUrl: (String) -> String,
    goToHotBets: () -> Unit,
    isLoading: Boolean,
) {
    // The key carries the sport id, so this header becomes a new item when the sport changes.
    // Market chips show only when SportMarkets has markets for the id parsed as an Int; a
    // non-numeric id is passed as null.
    item(key = "sport-${selectedSport.id}") {
        SportSectionHeader(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            isBasketball = selectedSport.id == Sport.Basketball.sportId.toString(),
            showChips = SportMarkets.getMarketsForSport(selectedSport.id.toIntOrNull()).isNotEmpty(),
            chips = marketChips,
            selectedChip = selectedMarket,
            onChipSelected = { selectedChip, _ -> onMarketSelected(selectedChip) },
            title = selectedSport.name,
            onToggle = {},
            showDivider = false,
            isSportHeader = true,
        )
        Spacer(Modifier.height(4.dp))
    }
    // Items are keyed by competitionId. Lazy list keys must be unique, so each coupon in the list
    // needs a distinct competitionId.
    items(coupons, key = { coupon -> "competition-${coupon.competitionId}" }) { coupon ->
        Column(Modifier.padding(horizontal = 4.dp, vertical = 2.dp)) {
            SportSectionHeader(
                modifier = Modifier.fillMaxWidth(),
                isExpanded = expanded(coupon.competitionId),
                onExpandedChange = { onExpanded(coupon.competitionId, it) },
                isBasketball = Sport.Basketball.sportId.toString() == selectedSport.id,
                showChips = false,
                chips = marketChips,
                selectedChip = selectedMarket,
                onChipSelected = { _, _ -> },
                title = coupon.competition,
                onToggle = {},
                showDivider = false,
                theme = theme,
                isLoading = isLoading,
                regionCode = coupon.regionDrilldownTagId,
                getRegionFlagUrl = getRegionFlagUrl,
                flagUrl = null,
            )
            // Event rows are composed only while the competition is expanded. Collapsing animates
            // them out and drops their composition.
            AnimatedVisibility(visible = expanded(coupon.competitionId)) {
                // Hidden events are removed before indexing, so index and lastIndex count only
                // displayed rows. For example, with three events where the middle one is hidden,
                // the rows get indices 0 and 1, and only row 0 is passed true for the index !=
                // lastIndex argument.
                val visibleEvents = coupon.events.value.filter { it.displayed.value }
                val lastIndex = visibleEvents.lastIndex
                Column {
                    visibleEvents.forEachIndexed { index, event ->
                        val backgroundColor = if (!event.started.value && !event.active.value) {
                            theme.eventBackgroundColor.copy(alpha = 0.5f)
                        } else {
                            theme.eventBackgroundColor
                        }
                        // Recomputed when the list of event ids with bets or the event changes, so
                        // the row's in-my-bets flag follows updates to myBetsEventIds.
                        val isInMyBets by remember(myBetsEventIds, event.id) {
                            derivedStateOf { myBetsEventIds.contains(event.id) }
                        }
                        // The stats key joins competition and row. For example, opening row 2 of
                        // competition "c7" stores "c7-2", which closes any other open row on the
                        // screen; closing it stores "".
                        SportEventRow(
                            index,
                            event,
                            SportDetails(selectedSport.id, coupon.competition),
                            onEventClick,
                            selectedEvents,
                            hotBetOutcomes,
                            addEventToBetSlip,
                            Sport.Basketball.sportId.toString() == selectedSport.id,
                            false,
                            false,
                            true,
                            expandedStatsIndex == "${coupon.competitionId}-$index",
                            { isExpanded, _ ->
                                onExpandedStatsChange(if (isExpanded) "${coupon.competitionId}-$index" else "")
                            },
                            index != lastIndex,
                            selectedMarketId,
                            backgroundColor,
                            theme,
                            cardStyle,
                            isInMyBets,
                            isLoading = isLoading,
                            goToHotBets = goToHotBets,
                            footer = {},
                        )
                    }
                }
            }
        }
    }
}

/**
 * The flat counterpart of the competition layout: one sport header item, then one item per
 * displayed event, keyed by event.id. Every row's SportDetails uses the sport name where the
 * competition layout uses the competition name.
 */
private fun LazyListScope.calendarSortByStartTimeContent(
    events: List<EventUiModel>,
    selectedSport: ChipModel,
    selectedEvents: ImmutableList<EventOutcome>,
    hotBetOutcomes: ImmutableList<String>,
    marketChips: ImmutableList<ChipModel>,
    selectedMarket: ChipModel,
    addEventToBetSlip: (EventOutcome) -> Unit,
    onMarketSelected: (ChipModel) -> Unit,
    onEventClick: (String, SportDetails) -> Unit,
    selectedMarketId: String,
    expandedStatsComplexIndex: String,
    onExpandedStatsChange: (String) -> Unit,
    theme: SportEventSectionTheme,
    cardStyle: OutcomeTheme,
    myBetsEventIds: List<String>,
    goToHotBets: () -> Unit,
    isLoading: Boolean,
) {
    // Keyed by the bare sport id, unlike the "sport-" prefixed key in the competition layout. This
    // header also gets the card theme and loading flag.
    item(key = selectedSport.id) {
        SportSectionHeader(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            isBasketball = Sport.Basketball.sportId.toString() == selectedSport.id,
            showChips = SportMarkets.getMarketsForSport(selectedSport.id.toIntOrNull()).isNotEmpty(),
            chips = marketChips,
            selectedChip = selectedMarket,
            onChipSelected = { selectedChip, _ -> onMarketSelected(selectedChip) },
            title = selectedSport.name,
            onToggle = {},
            showDivider = false,
            isSportHeader = true,
            theme = theme,
            isLoading = isLoading,
        )
    }
    // Filtering before itemsIndexed means index and lastIndex count only displayed events, and
    // event ids must be unique because they become item keys.
    val visibleEvents = events.filter { it.displayed.value }
    val lastIndex = visibleEvents.lastIndex
    itemsIndexed(visibleEvents, key = { _, event -> event.id }) { index, event ->
        val backgroundColor = if (event.started.value && !event.active.value) {
            theme.eventBackgroundColor.copy(alpha = 0.5f)
        } else {
            theme.eventBackgroundColor
        }
        // Each item is keyed by event id, so this remembered value belongs to one event. It is
        // recomputed whenever the list of ids with bets changes.
        val isInMyBets by remember(myBetsEventIds) {
            derivedStateOf { myBetsEventIds.contains(event.id) }
        }
        // The stats key is just the row index. For example, opening row 3 stores "3" and closing
        // it stores "", so opening any row closes the one that was open before.
        SportEventRow(
            index,
            event,
            SportDetails(selectedSport.id, selectedSport.name),
            onEventClick,
            selectedEvents,
            hotBetOutcomes,
            addEventToBetSlip,
            Sport.Basketball.sportId.toString() == selectedSport.id,
            true,
            false,
            true,
            expandedStatsComplexIndex == index.toString(),
            { isExpanded, _ -> onExpandedStatsChange(if (isExpanded) index.toString() else "") },
            index != lastIndex,
            selectedMarketId,
            backgroundColor,
            theme,
            cardStyle,
            isInMyBets,
            Modifier.padding(horizontal = 4.dp),
            isLoading = isLoading,
            goToHotBets = goToHotBets,
        )
    }
}
