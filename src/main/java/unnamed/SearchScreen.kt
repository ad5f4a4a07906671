/*
 * Shows a full-window search dialog whose results come from SearchViewModel's UI state and whose
 * taps are passed to callbacks supplied by the caller. SearchScreen collects the view model and
 * bet slip flows as Compose state. It hands them to SearchScreenContent, which waits 800 ms after
 * the last keystroke before calling the search function. It then switches between a
 * popular-searches and quick-links view and a results view based on searchState. In the results
 * view, every tap on an event, outcome, competition or bet first records the current field text as
 * a recent search, then calls the matching callback. The screen's lifecycle drives loading: on
 * resume it fetches popular searches, and on pause it unsubscribes search items.
 */
package unnamed

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel
import gr.dorberen.ui.presentation.main_activity.screens.search_page.SearchViewModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Bridges the view models to the stateless content. Both flows are collected with collectAsState,
 * so any new emission from either one recomposes the dialog. The content receives only values and
 * callbacks, not the view models.
 */
@Composable
fun SearchScreen(
    searchViewModel: SearchViewModel,
    betSlipViewModel: BetSlipViewModel,
    onDismiss: () -> Unit,
    hotBetOutcomes: ImmutableList<String>,
    onQuickLinkAction: (PopularsModel) -> Unit,
    navigateToCompetitionScreen: (id: String, isEvent: Boolean) -> Unit,
    addEventToBetSlip: (EventOutcome) -> Unit,
    onEventClick: (EventArguments, SportDetails) -> Unit,
    goToHotBets: () -> Unit,
    myBetsEventIds: List<String>,
) {
    // The resume branch runs each time the screen comes back to the foreground, not just the first
    // time. The pause branch calls unsubscribeSearchItems on the view model.
    OnLifecycleEvent { _, lifecycleEvent ->
        if (lifecycleEvent.isOnResume()) {
            searchViewModel.fetchPopularSearches()
            Timber.tag("SearchScreen").d("search screen resumed...")
        } else if (lifecycleEvent.isOnPause()) {
            searchViewModel.unsubscribeSearchItems()
        }
    }
    // The selected outcomes from the bet slip are passed down to the event and bet sections, so
    // those sections recompose whenever the bet slip changes.
    val selectedEvents by betSlipViewModel.selectedOutcomes.collectAsState()
    val uiState by searchViewModel.uiState.collectAsState()

    // isEnabled is recomputed on each recomposition from the currently selected section chip.
    // Changing that chip in uiState therefore changes whether the live section can show.
    SearchScreenContent(
        uiState,
        selectedEvents,
        hotBetOutcomes,
        searchViewModel.isLiveOrAllChip(uiState.selectedSectionChip),
        searchViewModel.getCurrentLanguage(),
        onSearch = uiState.search,
        onQuickLinkAction,
        addEventToBetSlip,
        onEventClick,
        navigateToCompetitionScreen,
        onDismiss,
        onDeleteSearch = searchViewModel::deleteRecentSearch,
        onClearSearchState = searchViewModel::clearSearchingState,
        goToHotBets = goToHotBets,
        myBetsEventIds = myBetsEventIds,
    )
}

/**
 * Owns the search field text and the pending debounce job. It renders everything inside a Dialog
 * with usePlatformDefaultWidth set to false, so fillMaxSize spans the whole window width instead
 * of the platform's default dialog width.
 */
@Suppress("CyclomaticComplexMethod")
@Composable
fun SearchScreenContent(
    uiState: SearchUiState,
    selectedEvents: ImmutableList<EventOutcome>,
    hotBetOutcomes: ImmutableList<String>,
    isEnabled: Boolean,
    language: String,
    onSearch: (text: String) -> Unit,
    onQuickLinkAction: (PopularsModel) -> Unit,
    addEventToBetSlip: (EventOutcome) -> Unit,
    onEventClick: (EventArguments, SportDetails) -> Unit,
    navigateToCompetitionScreen: (String, Boolean) -> Unit,
    onDismiss: () -> Unit,
    onDeleteSearch: (item: String) -> Unit,
    onClearSearchState: () -> Unit,
    goToHotBets: () -> Unit,
    myBetsEventIds: List<String>,
) {
    val generalTheme = themeColors(ThemeMode2.LIGHT)
    val searchScreenTheme = getSearchScreenTheme()

    // Seeded from uiState.searchTerm only on first composition. remember keeps the local value
    // after that, so later changes to searchTerm do not overwrite what the user has typed.
    val searchQuery = remember { mutableStateOf(uiState.searchTerm) }
    // Holds the debounce coroutine that is still waiting, if any. Each keystroke cancels it and
    // replaces it.
    val bottomSheetJob = remember { mutableStateOf<Job?>(null) }
    // This scope is tied to the composition. If the dialog leaves composition, a debounce that is
    // still waiting is cancelled and its search never runs.
    val coroutineContext = rememberCoroutineScope()

    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(generalTheme.background)
        ) {
            // Debounces the typed text before the search is triggered
            SearchField(
                searchQuery.value,
                onSearchTextChanged = { value ->
                    searchQuery.value = value
                    bottomSheetJob.value?.cancel()
                    bottomSheetJob.value = coroutineContext.launch {
                        // For example, typing "a" and then "b" within 800 ms cancels the job for
                        // "a". Only "ab" is searched, 800 ms after the "b".
                        delay(800L)
                        onSearch(value)
                    }
                },
                onClear = onClearSearchState,
                onDismiss = onDismiss,
            )

            // The search status alone picks which view is shown below the field. The field itself
            // stays on screen in both states.
            when (uiState.searchState) {
                SearchStatus.NOT_SEARCHING -> {
                    // Tapping a popular search puts its text into the field and calls onSearch at
                    // once, with no 800 ms wait.
                    NotSearchingStateContent(
                        popularSearches = uiState.popularSearches,
                        quickLinks = uiState.quickLinks,
                        color = searchScreenTheme.competitionRowBackgroundColor,
                        onSearch = { item ->
                            searchQuery.value = item
                            onSearch(item)
                        },
                        onDeleteSearch = onDeleteSearch,
                        onQuickLinkAction = onQuickLinkAction,
                    )
                }

                // The recent-search callback reads searchQuery.value at the moment of the tap. It
                // therefore stores whatever the field shows at that moment.
                SearchStatus.SEARCHING -> SearchingStateContent(
                    uiState = uiState,
                    searchScreenTheme = searchScreenTheme,
                    isEnabled = isEnabled,
                    selectedEvents = selectedEvents,
                    hotBetOutcomes = hotBetOutcomes,
                    goToHotBets = goToHotBets,
                    language = language,
                    addSearchTermToRecentSearches = {
                        uiState.addSearchTermToRecentSearches(searchQuery.value)
                    },
                    addEventToBetSlip = addEventToBetSlip,
                    onEventClick = onEventClick,
                    navigateToCompetitionScreen = navigateToCompetitionScreen,
                    myBetsEventIds = myBetsEventIds
                )
            }
        }
    }
}

/**
 * Renders results according to loadingState. Idle builds a lazy list with the section chips, then
 * the sport chips, then the live, upcoming, competition and bet sections, and each of these four
 * sections appears only when its list is non-empty.
 */
@Composable
fun SearchingStateContent(
    uiState: SearchUiState,
    searchScreenTheme: SearchScreenTheme,
    isEnabled: Boolean,
    selectedEvents: ImmutableList<EventOutcome>,
    hotBetOutcomes: ImmutableList<String>,
    goToHotBets: () -> Unit,
    language: String,
    addSearchTermToRecentSearches: () -> Unit,
    addEventToBetSlip: (EventOutcome) -> Unit,
    onEventClick: (EventArguments, SportDetails) -> Unit,
    navigateToCompetitionScreen: (String, Boolean) -> Unit,
    myBetsEventIds: List<String>,
) {
    val darkTheme = themeColors(ThemeMode2.DARK)
    val searchTitle = stringResource(R.string.searching)
    // Loading, Idle and NoResults are handled by name. Any other state is cast to
    // LoadingState.Error, so any further state must be that type or the cast throws.
    when (uiState.loadingState) {
        LoadingState.Loading -> LoadingSection()
        LoadingState.Idle -> {
            // listState is remembered inside the Idle branch. Moving to Loading and back to Idle
            // creates a new one, so the scroll position starts again at the top.
            val listState = rememberLazyListState()
            LazyColumn(
                state = listState,
                contentPadding = PaddingValues(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Both chip rows receive the same searching title. A chip tap goes straight to the
                // matching uiState setter and does not record a recent search.
                chipsSection(
                    uiState.sectionChips,
                    uiState.selectedSectionChip,
                    { chipId -> uiState.setSelectedSectionChip(chipId) },
                    searchTitle
                )
                chipsSection(
                    uiState.sportChips,
                    uiState.selectedSportChip,
                    { chipId -> uiState.setSelectedSportChip(chipId) },
                    searchTitle
                )

                // Live events are shown only when isEnabled is true, which SearchScreen derives
                // from isLiveOrAllChip for the selected section chip.
                if (uiState.liveEvents.isNotEmpty() && isEnabled) {
                    // The live section is called with positional arguments and gets a dark
                    // background with vertical padding. Its callbacks follow the same record-first
                    // order as every other section.
                    eventsSection(
                        Modifier
                            .background(darkTheme.background)
                            .padding(vertical = 8.dp),
                        uiState.liveEvents,
                        R.string.live,
                        true,
                        selectedEvents,
                        hotBetOutcomes,
                        goToHotBets,
                        language,
                        { eventOutcome: EventOutcome ->
                            addSearchTermToRecentSearches()
                            // The recent search is recorded before the outcome is handed to the
                            // bet slip callback.
                            addEventToBetSlip(eventOutcome)
                        },
                        { eventArguments: EventArguments, sportDetails: SportDetails ->
                            addSearchTermToRecentSearches()
                            onEventClick(eventArguments, sportDetails)
                        },
                        myBetsEventIds,
                    )
                }

                // The upcoming section has no emptiness check beyond its own list, and it uses
                // eventsSection's default modifier.
                if (uiState.upcomingEvents.isNotEmpty()) {
                    eventsSection(
                        eventOutcomes = uiState.upcomingEvents,
                        title = R.string.upcoming,
                        selectedEvents = selectedEvents,
                        hotBetOutcomes = hotBetOutcomes,
                        goToHotBets = goToHotBets,
                        language = language,
                        onOutcomeSelected = { eventOutcome: EventOutcome ->
                            addSearchTermToRecentSearches()
                            addEventToBetSlip(eventOutcome)
                        },
                        onEventSelected = { eventArguments: EventArguments, sportDetails: SportDetails ->
                            addSearchTermToRecentSearches()
                            onEventClick(eventArguments, sportDetails)
                        },
                        myBetsEventIds = myBetsEventIds,
                    )
                }

                if (uiState.competitionList.isNotEmpty()) {
                    competitionsSection(uiState.competitionList, searchScreenTheme) { competitionItem ->
                        addSearchTermToRecentSearches()
                        // Competitions open the competition screen with their own id and isEvent
                        // set to false.
                        navigateToCompetitionScreen(competitionItem.id, false)
                    }
                }

                if (uiState.betList.isNotEmpty()) {
                    betsSection(
                        uiState.betList,
                        searchScreenTheme,
                        selectedEvents,
                        { betItem ->
                            addSearchTermToRecentSearches()
                            // Bets open the same screen with the bet's event id and isEvent set to
                            // true.
                            navigateToCompetitionScreen(betItem.event.id, true)
                        },
                        { eventArguments: EventArguments, sportDetails: SportDetails ->
                            addSearchTermToRecentSearches()
                            // Tapping the event of a bet goes through onEventClick, just as the
                            // event sections do.
                            onEventClick(eventArguments, sportDetails)
                        },
                        { eventOutcome: EventOutcome ->
                            addSearchTermToRecentSearches()
                            addEventToBetSlip(eventOutcome)
                        }
                    )
                }
            }
        }

        // NoResults shows a fixed message section instead of the list.
        LoadingState.NoResults -> RetailNoResultsSection()
        else -> errorSection(uiState.loadingState as LoadingState.Error)
    }
}

/**
 * Shows popular searches, then quick links with a toggle. When quickLinkCollapsed is true, the
 * links after the third are shown, the label reads show less and the arrow is turned 180 degrees.
 * When it is false, only the first three links are listed.
 */
@Composable
fun NotSearchingStateContent(
    popularSearches: ImmutableList<String>,
    quickLinks: ImmutableList<PopularsModel>,
    color: Color,
    onSearch: (s: String) -> Unit,
    onDeleteSearch: (item: String) -> Unit,
    onQuickLinkAction: (PopularsModel) -> Unit,
) {
    val quickLinkCollapsed = remember { mutableStateOf(false) }
    // Animates between 0 and 180 degrees when the toggle flips. The result is passed to the header
    // as its target rotation.
    val rotation by animateFloatAsState(if (quickLinkCollapsed.value) 180f else 0f)

    // The title appears only if at least one entry is non-empty. For example, ["", "x"] shows the
    // title and only the "x" item, and [""] shows nothing.
    if (popularSearches.isNotEmpty() && popularSearches.any { it.isNotEmpty() }) {
        SectionTitle(title = stringResource(R.string.populars))
        popularSearches.forEach { searchText ->
            if (searchText.isNotEmpty()) {
                // Tapping the item starts a search for its text. Tapping the trailing element
                // deletes that entry from recent searches.
                SectionItem(
                    title = searchText,
                    subtitle = "",
                    trailing = true,
                    onItemClick = { onSearch(searchText) },
                    onTrailingClick = { onDeleteSearch(searchText) }
                )
            }
        }
    }

    if (quickLinks.isNotEmpty()) {
        // The 16 dp gap is added only when the populars section above was drawn. This uses the
        // same non-empty test as that section.
        val padding = if (popularSearches.any { it.isNotEmpty() }) 16.dp else 0.dp
        SectionTitle(
            modifier = Modifier.padding(top = padding),
            title = stringResource(R.string.quick_links)
        )

        // The literal 3 here has to match quickLinksToDisplayOnCollapse. For example, if the
        // constant became 4 while this stayed 3, the fourth link would never be shown.
        quickLinks.take(3).forEach { item ->
            SectionItem(
                title = item.title,
                subtitle = item.img,
                onItemClick = { onQuickLinkAction(item) },
            )
        }

        val quickLinksToDisplayOnCollapse = 3
        if (quickLinkCollapsed.value) {
            // With 5 links, take(3) lists links 1 to 3 and drop(3) adds links 4 and 5 when the
            // toggle is on.
            quickLinks.drop(quickLinksToDisplayOnCollapse)
                .forEach {
                    SectionItem(
                        title = it.title,
                        subtitle = it.img,
                        onItemClick = { onQuickLinkAction(it) },
                    )
                }
        }

        // The toggle shows only when there are more than 3 links. For example, 5 links give a
        // toggle that reveals 2 more, and 3 or fewer give no toggle.
        if (quickLinks.size > quickLinksToDisplayOnCollapse) {
            // The label follows the flag. Show less appears while the extra links are visible.
            val text = if (quickLinkCollapsed.value) {
                stringResource(R.string.show_less)
            } else {
                stringResource(R.string.show_more)
            }
            // Each tap on the header flips the flag. That changes the list, the label and the
            // rotation target in one recomposition.
            MenuViewMoreCollapsableHeader(
                title = text,
                rotation = rotation,
                color = color,
                action = {
                    quickLinkCollapsed.value = quickLinkCollapsed.value.not()
                },
            )
        }
    }
}

/**
 * Fills the available space and places an image, a title and a subtitle in a column centred at the
 * top. The text comes from string resources and uses the theme's onSurface colour.
 */
@Composable
fun RetailNoResultsSection() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 24.dp),
        contentAlignment = Alignment.TopCenter,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.expanded_betslip_arrow_down),
                contentDescription = "Expanded betslip arrow down",
                modifier = Modifier.size(94.dp),
            )

            Text(
                stringResource(R.string.no_results_title),
                modifier = Modifier.padding(top = 24.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                stringResource(R.string.no_results_subtitle),
                modifier = Modifier.padding(top = 4.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * Draws a divider line followed by a tappable row with an arrow and a label. The modifier
 * parameter is applied only to the divider, not to the row.
 */
@Composable
fun MenuViewMoreCollapsableHeader(
    modifier: Modifier = Modifier,
    title: String,
    rotation: Float,
    color: Color,
    action: () -> Unit,
) {
    // Animates toward whatever rotation is passed in. The caller already passes an animated value,
    // so this follows that value.
    val rotationAnimation by animateFloatAsState(rotation)
    Divider(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
            .height(1.dp),
        color = color,
    )

    Row(
        modifier = Modifier
            .padding(start = 16.dp, top = 8.dp, bottom = 8.dp)
            .clip(RectangleShape)
            .clickable { action() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.view_more_arrow),
            contentDescription = "ViewMoreArrow",
            modifier = Modifier
                .padding(end = 4.dp)
                .graphicsLayer { rotationZ = rotationAnimation }
                .height(5.dp)
                .width(8.dp),
        )
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
