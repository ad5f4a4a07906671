/*
 * Builds the home screen: HomeScreen collects the bet slip selections, the footer model and the
 * home UI state, and hands them to HomeContent only in the Idle loading state, together with the
 * section view models and navigation callbacks. HomeContent ties section data to the lifecycle
 * through refreshHomeData, which pull-to-refresh also calls, and stops subscriptions and polling
 * on the stop event. It adds one lazy item per entry of the tab list and picks the section by the
 * entry's SealedState case. Story links travel to RetailHomeViewModel.handleDeeplink and return as
 * an item index, which a LaunchedEffect scrolls the shared LazyListState to before clearing the
 * request.
 */
package unnamed

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gr.dorberen.ui.presentation.composables.lifecycle.OnLifecycleEvent
import kotlinx.collections.immutable.toImmutableList
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.sportsbook.ui.home.RetailHomeViewModel
import gr.dorberen.sportsbook.ui.hotbets.TipsterHotBetsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.event_cards.EventCardsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.highlights.HighlightsEvent
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.highlights.HighlightsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.next_24h_coupon.CouponEvent
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.next_24h_coupon.HomeNext24hCouponViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.popular_bets.PopularBetsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.price_boosts.PriceBoostsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories.StoryDialog
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories.StoriesViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.top_live.TopLiveViewModel
import gr.dorberen.ui.presentation.main_activity.screens.populars.PopularsViewModel
import timber.log.Timber

/**
 * The string is a CouponPosition value. The view model turns it into
 * state.deeplinkScrollToPosition, which comes back into HomeContent as deeplinkScrollPosition.
 */
private fun scrollToItem(model: RetailHomeViewModel, scrollItem: String) {
    // Nothing is returned, so the lambda built from this function never moves the list itself. The
    // scroll effect in HomeContent acts only when the deeplinkScrollPosition it receives changes.
    model.handleDeeplink(scrollItem)
}

/**
 * HomeScreen creates no view models; the caller passes them all in. Most callbacks go straight to
 * HomeContent, and fetchHotBets also ends up in refreshHomeData there. headerHeight defaults to
 * 0.dp, which gives the list a bottom padding of 0, and competitionBannerData defaults to null.
 */
@Composable
fun HomeScreen(
    retailHomeViewModel: RetailHomeViewModel,
    storiesViewModel: StoriesViewModel,
    eventCardsViewModel: EventCardsViewModel,
    popularBetsViewModel: PopularBetsViewModel,
    topLiveViewModel: TopLiveViewModel,
    highlightsViewModel: HighlightsViewModel,
    next24hCouponViewModel: HomeNext24hCouponViewModel,
    popularsViewModel: PopularsViewModel,
    priceBoostsViewModel: PriceBoostsViewModel,
    betSlipViewModel: BetSlipViewModel,
    tipsterHotBetsViewModel: TipsterHotBetsViewModel,
    onTopLiveSeeAllButtonClick: (String) -> Unit,
    onNext24hCouponSeeAllButtonClick: (String) -> Unit,
    onEventClick: (EventArguments, SportDetails) -> Unit,
    navigateToMyCouponsScreen: (String, String) -> Unit,
    onPopularClickedAction: (PopularsModel) -> Unit,
    onOutrightEventClicked: (String) -> Unit,
    onUrlClicked: (String) -> Unit,
    onNavigateToScreen: (String, String) -> Unit,
    navigateToSportScreen: (String, String, String, String) -> Unit,
    onPromotionClick: (String) -> Unit,
    headerHeight: Dp = 0.dp,
    myBetsEventIds: List<String>,
    onEventClickEventCards: (EventArguments, SportDetails) -> Unit,
    competitionBannerData: CompetitionBannerData? = null,
    goToCompetitionScreen: (String, String, String) -> Unit,
    goToHotBets: () -> Unit,
    fetchHotBets: () -> Unit
) {
    // Each collectAsState call makes HomeScreen recompose when its flow emits. A bet slip change,
    // a footer change or any UI state change therefore re-runs the when below.
    val selectedEvents by betSlipViewModel.selectedOutcomes.collectAsState()
    val appFooter by retailHomeViewModel.appFooterManager.footerModelState.collectAsState()
    val uiState by retailHomeViewModel.state.collectAsState()
    // The mode is fixed to ThemeMode.LIGHT in this call, and no argument of HomeScreen changes it.
    val generalTheme = rememberGeneralTheme(ThemeMode.LIGHT)
    // Only Idle shows content. Error and NoResults render nothing, and Loading shows only the
    // loading section. Leaving Idle removes HomeContent from composition, which drops its
    // lifecycle observer, its story flags and its list scroll position. Null chips are removed
    // before the list is passed on, so [a, null, b] becomes [a, b].
    when (uiState.loadingState) {
        is LoadingState.Loading -> ThemableLoadingSection()
        is LoadingState.Error -> {}
        is LoadingState.Idle -> HomeContent(
            generalTheme = generalTheme,
            header = appFooter,
            homeContentItemList = retailHomeViewModel.tabs,
            selectedEvents = selectedEvents,
            sportChips = uiState.sportChips.filterNotNull().toImmutableList(),
            headerHeight = headerHeight,
            storiesViewModel = storiesViewModel,
            eventCardsViewModel = eventCardsViewModel,
            betSlipViewModel = betSlipViewModel,
            topLiveViewModel = topLiveViewModel,
            tipsterHotBetsViewModel = tipsterHotBetsViewModel,
            highlightsViewModel = highlightsViewModel,
            next24hCouponViewModel = next24hCouponViewModel,
            popularBetsViewModel = popularBetsViewModel,
            priceBoostsViewModel = priceBoostsViewModel,
            popularsViewModel = popularsViewModel,
            onUrlClicked = onUrlClicked,
            onPopularClickedAction = onPopularClickedAction,
            onEventClick = onEventClick,
            onOutrightEventClicked = onOutrightEventClicked,
            onNavigateToScreen = onNavigateToScreen,
            onTopLiveSeeAllButtonClick = onTopLiveSeeAllButtonClick,
            navigateToMyCouponsScreen = navigateToMyCouponsScreen,
            navigateToSportScreen = navigateToSportScreen,
            onNext24hCouponSeeAllButtonClick = onNext24hCouponSeeAllButtonClick,
            onPromotionClick = onPromotionClick,
            deeplinkScrollPosition = uiState.deeplinkScrollToPosition,
            updateDeeplinkScrollPosition = { scrollItem -> scrollToItem(retailHomeViewModel, scrollItem) },
            myBetsEventIds = myBetsEventIds,
            onEventClickEventCards = onEventClickEventCards,
            competitionBannerData = competitionBannerData,
            goToCompetitionScreen = goToCompetitionScreen,
            goToHotBets = goToHotBets,
            fetchHotBets = fetchHotBets
        )
        is LoadingState.NoResults -> {}
    }
}

// Reloads the data of every home section
private fun refreshHomeData(
    storiesViewModel: StoriesViewModel,
    eventCardsViewModel: EventCardsViewModel,
    popularBetsViewModel: PopularBetsViewModel,
    topLiveViewModel: TopLiveViewModel,
    priceBoostsViewModel: PriceBoostsViewModel,
    highlightsViewModel: HighlightsViewModel,
    next24hCouponViewModel: HomeNext24hCouponViewModel,
    popularsViewModel: PopularsViewModel,
    fetchHotBets: () -> Unit
) {
    // Both the lifecycle start branch and the pull-to-refresh callback call this function, so
    // every call below can run many times while the screen is shown.
    storiesViewModel.getStories()
    eventCardsViewModel.fetchData()
    Timber.tag("HomeScreen").d("fetching event cards..")
    topLiveViewModel.fetchAllData()
    // Polling starts right after the first top live fetch. The stop branch in HomeContent pairs it
    // with unsubscribeEvents and stopPolling.
    topLiveViewModel.startPolling()
    // Price boosts are driven by UiState events: Idle here, and Loading in the stop branch of
    // HomeContent.
    priceBoostsViewModel.onEvent(UiState.Idle)
    highlightsViewModel.onEvent(HighlightsEvent.FetchData)
    Timber.tag("HomeScreen").d("fetching highlights..")
    next24hCouponViewModel.onEvent(CouponEvent.FetchData)
    popularBetsViewModel.getPopularBets()
    Timber.tag("HomeScreen").d("fetching popular bets..")
    popularsViewModel.fetchPopularTournaments()
    Timber.tag("HomeScreen").d("fetching popular tournaments..")
    // Hot bets are refreshed through the caller's lambda, not through TipsterHotBetsViewModel,
    // whose state HomeContent only reads.
    fetchHotBets()
}

/**
 * Apart from the collected flows, the only state this composable keeps is the story dialog flag,
 * the story index and the list state. Everything else comes from parameters.
 * deeplinkScrollPosition is a lazy list index in which 0 means no request.
 * updateDeeplinkScrollPosition is how story links ask for a scroll and also how the effect at the
 * end clears one.
 */
@Composable
fun HomeContent(
    generalTheme: GeneralTheme,
    header: AppFooterUi?,
    homeContentItemList: List<SealedState>,
    selectedEvents: ListSlice<EventOutcome>,
    sportChips: ListSlice<ChipModel>,
    headerHeight: Dp,
    storiesViewModel: StoriesViewModel,
    eventCardsViewModel: EventCardsViewModel,
    betSlipViewModel: BetSlipViewModel,
    topLiveViewModel: TopLiveViewModel,
    tipsterHotBetsViewModel: TipsterHotBetsViewModel,
    highlightsViewModel: HighlightsViewModel,
    next24hCouponViewModel: HomeNext24hCouponViewModel,
    popularBetsViewModel: PopularBetsViewModel,
    priceBoostsViewModel: PriceBoostsViewModel,
    popularsViewModel: PopularsViewModel,
    onUrlClicked: (String) -> Unit,
    onPopularClickedAction: (PopularsModel) -> Unit,
    onEventClick: (EventArguments, SportDetails) -> Unit,
    onOutrightEventClicked: (String) -> Unit,
    onNavigateToScreen: (String, String) -> Unit,
    onTopLiveSeeAllButtonClick: (String) -> Unit,
    navigateToMyCouponsScreen: (String, String) -> Unit,
    navigateToSportScreen: (String, String, String, String) -> Unit,
    onNext24hCouponSeeAllButtonClick: (String) -> Unit,
    onPromotionClick: (String) -> Unit,
    deeplinkScrollPosition: Int,
    updateDeeplinkScrollPosition: (String) -> Unit,
    myBetsEventIds: List<String>,
    onEventClickEventCards: (EventArguments, SportDetails) -> Unit,
    competitionBannerData: CompetitionBannerData? = null,
    goToCompetitionScreen: (String, String, String) -> Unit,
    goToHotBets: () -> Unit,
    fetchHotBets: () -> Unit
) {
    // Reloads the sections on one lifecycle event and pauses their updates on the other
    OnLifecycleEvent { _, event ->
        if (isStartEvent(event)) {
            // These are the same calls that pull-to-refresh makes, so coming back to the screen
            // reloads every section.
            refreshHomeData(
                storiesViewModel,
                eventCardsViewModel,
                popularBetsViewModel,
                topLiveViewModel,
                priceBoostsViewModel,
                highlightsViewModel,
                next24hCouponViewModel,
                popularsViewModel,
                fetchHotBets
            )
        } else if (isStopEvent(event)) {
            // This undoes the start side section by section. Top live drops both its subscription
            // and its polling, price boosts go back to Loading, and the coupon gets an unsubscribe
            // event. Stories, populars and hot bets get no call here.
            eventCardsViewModel.resetEvents()
            topLiveViewModel.unsubscribeEvents()
            topLiveViewModel.stopPolling()
            priceBoostsViewModel.onEvent(UiState.Loading)
            highlightsViewModel.cancelFetch()
            next24hCouponViewModel.onEvent(CouponEvent.UnsubscribeEvents)
            popularBetsViewModel.cancelLoading()
        }
    }
    // The list state is remembered only while HomeContent stays composed. AppFooterLazyContainer
    // and the deeplink effect share this one object, so the effect scrolls the list the user sees.
    val listState = rememberLazyListState()
    val storiesState by storiesViewModel.stateFlow.collectAsState()
    val eventCardsState by eventCardsViewModel.state.collectAsState()
    // hotBetsState is collected once here and passed to seven of the ten section branches below.
    val hotBetsState by tipsterHotBetsViewModel.state.collectAsState()
    // Only the stories section click sets both values. It stores the tapped index and then opens
    // the dialog at that story.
    var showStories by remember { mutableStateOf(false) }
    var storyIndex by remember { mutableIntStateOf(0) }
    if (showStories) {
        // The dismiss lambda toggles the flag rather than clearing it. The dialog is composed only
        // while showStories is true, so the toggle always sets it to false.
        StoryDialog(
            storiesState.stories,
            storyIndex,
            { storiesViewModel.handleEvent(it) },
            { showStories = !showStories },
            { popularLink ->
                showStories = false
                // Only the two home destinations stay on this screen and become scroll requests.
                // Every other link goes to onPopularClickedAction after the dialog has been told
                // to close.
                when (popularLink.deepLink) {
                    PopularDestination.HomeNext24hCoupon -> {
                        // This passes CouponPosition's position string, not an index. The index
                        // comes back later as deeplinkScrollPosition.
                        updateDeeplinkScrollPosition(CouponPosition.NEXT_24H_COUPON.position)
                        showStories = false
                    }
                    PopularDestination.HomeTopLive -> {
                        updateDeeplinkScrollPosition(CouponPosition.TOP_LIVE.position)
                        showStories = false
                    }
                    else -> onPopularClickedAction(popularLink)
                }
            }
        )
    }
    // A manual refresh makes exactly the same calls as a lifecycle start, including startPolling
    // on top live, without a stop in between.
    PullToRefreshLayout(
        onRefresh = {
            refreshHomeData(
                storiesViewModel,
                eventCardsViewModel,
                popularBetsViewModel,
                topLiveViewModel,
                priceBoostsViewModel,
                highlightsViewModel,
                next24hCouponViewModel,
                popularsViewModel,
                fetchHotBets
            )
        }
    ) {
        // bottomPadding receives headerHeight.value, the bare dp number as a Float; 56.dp arrives
        // as 56f.
        AppFooterLazyContainer(
            theme = generalTheme,
            footer = header,
            listState = listState,
            onUrlClicked = onUrlClicked,
            bottomPadding = headerHeight.value,
            banner = competitionBannerData
        ) {
            // Each entry adds exactly one lazy item, in list order. Reordering this list moves
            // sections and changes which index a deeplink position lands on. A repeated entry
            // renders its section twice, and an empty list adds no sections.
            // The sections stand under SealedState's names, in RetailHomeViewModel.tabs' order: the code
            // pins TopLive to Closed and Next24hCoupon to Success (its deeplinks); the others follow
            // HomeContent's order, and hot bets, the one tabs leaves out, is Failure.
            homeContentItemList.forEach { contentItem ->
                when (contentItem) {
                    // The click only records the index and sets the flag. StoryDialog above, not
                    // this section, shows the stories.
                    SealedState.Pending -> item {
                        HomeStoriesSection(
                            storiesViewModel = storiesViewModel,
                            onStoryClick = { index ->
                                storyIndex = index
                                showStories = true
                            }
                        )
                    }
                    // Event cards alone use onEventClickEventCards; every other event section
                    // shares onEventClick. This section gets state collected above, not the view
                    // model itself.
                    SealedState.Idle -> item {
                        EventCardsSection(
                            betSlipViewModel = betSlipViewModel,
                            selectedEvents = selectedEvents,
                            onEventClick = onEventClickEventCards,
                            onPromotionClick = onPromotionClick,
                            onOutrightEventClicked = onOutrightEventClicked,
                            eventCardsState = eventCardsState,
                            hotBetsState = hotBetsState
                        )
                    }
                    // TopLiveSection gets the view model itself and reads top live data from it,
                    // unlike event cards.
                    SealedState.Closed -> item {
                        TopLiveSection(
                            topLiveViewModel = topLiveViewModel,
                            betSlipViewModel = betSlipViewModel,
                            selectedEvents = selectedEvents,
                            onSeeAllButtonClick = onTopLiveSeeAllButtonClick,
                            onEventClick = onEventClick,
                            myBetsEventIds = myBetsEventIds,
                            goToHotBets = goToHotBets,
                            hotBetsState = hotBetsState
                        )
                    }
                    // This is the one section fed from RetailHomeViewModel's state, through the
                    // chip list built in HomeScreen without nulls.
                    SealedState.Cancelled -> item {
                        SportChipsSection(
                            sportChips = sportChips,
                            onNavigateToScreen = onNavigateToScreen
                        )
                    }
                    SealedState.Error -> item {
                        PriceBoostsSection(
                            priceBoostsViewModel = priceBoostsViewModel,
                            selectedEvents = selectedEvents,
                            betSlipViewModel = betSlipViewModel,
                            onEventClick = onEventClick,
                            hotBetsState = hotBetsState
                        )
                    }
                    SealedState.Expired -> item {
                        HighlightsSection(
                            highlightsViewModel = highlightsViewModel,
                            selectedEvents = selectedEvents,
                            goToHotBets = goToHotBets,
                            betSlipViewModel = betSlipViewModel,
                            onEventClick = onEventClick,
                            navigateToMyCouponsScreen = navigateToMyCouponsScreen,
                            navigateToSportScreen = navigateToSportScreen,
                            myBetsEventIds = myBetsEventIds,
                            hotBetsState = hotBetsState
                        )
                    }
                    SealedState.Success -> item {
                        HomeNext24hCouponSection(
                            next24hCouponViewModel = next24hCouponViewModel,
                            selectedEvents = selectedEvents,
                            betSlipViewModel = betSlipViewModel,
                            onSeeAllButtonClick = onNext24hCouponSeeAllButtonClick,
                            onEventClick = onEventClick,
                            goToHotBets = goToHotBets,
                            myBetsEventIds = myBetsEventIds,
                            hotBetsState = hotBetsState
                        )
                    }
                    SealedState.Empty -> item {
                        PopularBetsSection(
                            popularBetsViewModel = popularBetsViewModel,
                            selectedEvents = selectedEvents,
                            betSlipViewModel = betSlipViewModel,
                            onEventClick = onEventClick,
                            hotBetsState = hotBetsState
                        )
                    }
                    // The value that PopularsSection(...) returns becomes the receiver of
                    // renderItem(), and that call draws the item.
                    SealedState.Loading -> item {
                        with(PopularsSection(
                            popularsViewModel = popularsViewModel,
                            onQuickLinkClick = onPopularClickedAction
                        )) { renderItem() }
                    }
                    // Hot bets get a lambda that adds to the bet slip instead of betSlipViewModel
                    // itself. Outright clicks go to goToCompetitionScreen with its three strings.
                    SealedState.Failure -> item {
                        // TipsterHotBetsSection is TipsterHotBets.kt's HotBetsSection.
                        HotBetsSection(
                            addToBetSlip = { betSlipViewModel.addEventToBetSlip(it) },
                            goToHotBets = goToHotBets,
                            selectedEvents = selectedEvents,
                            onEventClick = onEventClick,
                            onOutrightClicked = goToCompetitionScreen,
                            hotBetsUiState = hotBetsState
                        )
                    }
                }
            }
        }
    }
    // Scrolls to the section requested by a deeplink, then clears the request
    LaunchedEffect(deeplinkScrollPosition) {
        // Because 0 stands for no request, the first list item can never be a deeplink target. Any
        // other value, such as 3, animates to the fourth item of listState and then sends NONE
        // back through updateDeeplinkScrollPosition.
        if (deeplinkScrollPosition != 0) {
            // animateScrollToItem suspends until the scroll ends. If deeplinkScrollPosition
            // changes in the meantime, the effect restarts and cancels this coroutine, so the
            // reset below runs only after a finished scroll.
            listState.animateScrollToItem(deeplinkScrollPosition)
            updateDeeplinkScrollPosition(CouponPosition.NONE.position)
        }
    }
}
