/*
 * Two composable screens read string arguments from a navigation back-stack entry, collect state
 * flows from view models and pass the values, plus callbacks, to SportPage or EventPage. The bet
 * slip and hot bets view models come in through the constructor and are shared by both screens.
 * SportScreenViewModel and EventViewModel are obtained with viewModel() inside each screen. Each
 * page is drawn only when its id argument is present, but toolbar or header updates run either
 * way.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import gr.dorberen.sportsbook.ui.betslip.RetailBetSlipViewModel
import gr.dorberen.sportsbook.ui.hotbets.TipsterHotBetsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.event.EventPage
import gr.dorberen.ui.presentation.main_activity.screens.event.EventViewModel
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.SportPage
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.SportScreenViewModel

// Composable destinations for the sport and event screens, with their argument reading
// and view model wiring.
class SportsNavigator(
    private val azMenuModelManager: MenuRepository,
    private val betSlipViewModel: RetailBetSlipViewModel,
    private val hotBetsViewModel: TipsterHotBetsViewModel,
    private val appConfig: AppConfig
) {


    @Composable
    fun SportScreen(navStack: NavBackStackEntry, betSlipUiState: Float) {

        val viewModel = viewModel<SportScreenViewModel>()

        val sportId = navStack.arguments?.getString("sportId")
        val sportName = navStack.arguments?.getString("sportName")
        val myCouponId = navStack.arguments?.getString("myCouponId")

        // Reading .value in the body recomposes the screen on each uiState change, so filterId
        // follows the current sport filter rather than the route's sportId.
        val uiState = viewModel.uiState.collectAsState().value
        val filterId = uiState.sportFilter.sportId

        val selectedChipId = navStack.arguments?.getString("selectedChipId")
        val selectedOutcomeIds by betSlipViewModel.selectedOutcomeIds.collectAsState()
        val hotBetsState by hotBetsViewModel.uiState.collectAsState()

        // Toolbar title uses the sport name from the route, where '+' stands for a space
        renderToolBar(ToolbarState.Sport(filterId, sportName?.replace("+", " ")))

        // Keyed only on filterId, so a change of sportName alone does not rerun this update.
        LaunchedEffect(filterId) {
            updateToolbar(ToolbarState.Sport(filterId, sportName?.replace("+", " ")))
        }
        logScreen("SB_ANDROID_SPORT")

        // With no sportId in the route the toolbar is still set but no page is drawn.
        if (sportId != null) {
            val pageState = rememberScreenState("sportPage")
            // Arguments are positional, so their order must match SportPage's parameters. A
            // missing name or coupon id becomes an empty string, while selectedChipId may stay
            // null. The sport-mode callback captures the route sportId.
            SportPage(
                sportId,
                sportName.orEmpty(),
                myCouponId.orEmpty(),
                selectedChipId,
                viewModel,
                betSlipViewModel,
                hotBetsState.hotBetIds,
                { onBackClick() },
                { outcome -> onOutcomeClick(outcome) },
                { eventArguments, sportDetails -> openEvent(eventArguments, sportDetails) },
                { id, name -> openCompetition(id, name) },
                { tournamentIds -> openTournaments(tournamentIds) },
                { regionId -> openRegion(regionId) },
                { tournamentId, tournamentName -> openTournament(tournamentId, tournamentName) },
                { sectionId, mode -> openSportMode(sportId, sectionId, mode) },
                { openSearch() },
                { openMyCoupons() },
                { url -> openExternalUrl(url) },
                betSlipUiState,
                selectedOutcomeIds,
                pageState
            )
        }
    }

    /**
     * allowLiveStream is passed on as State without being read here, so only EventPage reads its
     * value.
     */
    @Composable
    fun eventScreen(navStack: NavBackStackEntry, betSlipUiState: Float, allowLiveStream: State<Boolean>) {

        val eventId = navStack.arguments?.getString("eventId")
        // The '+' replacement happens once here, so the header and event actions both receive the
        // spaced name.
        val sportName = navStack.arguments?.getString("sportName")?.replace("+", " ")
        val eventType = navStack.arguments?.getString("eventType")
        val competition = navStack.arguments?.getString("marketCollectionId")

        // A missing marketCollectionId becomes "", and the same holds for marketId below.
        val collectionId = competition.orEmpty()
        val selectedOutcomes by betSlipViewModel.selectedOutcomes.collectAsState()
        val highlightedOutcomes by betSlipViewModel.highlightedOutcomes.collectAsState()
        val marketId = navStack.arguments?.getString("marketId")


        val eventViewModel = viewModel<EventViewModel>()
        val eventUiState by eventViewModel.uiState.collectAsState()
        val liveStreamState by eventViewModel.liveStream.state.collectAsState()
        val hotBetsState by hotBetsViewModel.uiState.collectAsState()
        val isLoading = eventUiState.isLoading

        // Matching is exact and case-sensitive: "LIVE" and "UPCOMING" map to statuses, while
        // "live", any other text or a missing argument gives null.
        val sportEventStatus = remember(eventType) {
            when (eventType) {
                "LIVE" -> SportEventStatus.LIVE
                "UPCOMING" -> SportEventStatus.UPCOMING
                else -> null
            }
        }

        // This effect sits outside the null check, so it runs even when eventId is missing.
        LaunchedEffect(eventId) {
            eventViewModel.clearEvent()
        }
        LaunchedEffect(sportName, sportEventStatus) {
            updateEventHeader(sportEventStatus, sportName)
        }

        if (eventId != null) {
            logScreen("SB_ANDROID_EVENT")

            // observeEvent gets the eventUiState held when the effect starts. Because the only key
            // is eventId, later state changes are not passed to this call.
            LaunchedEffect(eventId) {
                observeEvent(eventViewModel, eventUiState, eventId)
            }
            // appConfig.settings.event.enabled is read on each composition and passed as a plain
            // value.
            EventPage(
                sportEventStatus,
                eventViewModel::selectMarket,
                eventUiState,
                liveStreamState,
                eventId,
                selectedOutcomes,
                hotBetsState.hotBetIds,
                highlightedOutcomes,
                betSlipViewModel::toggleOutcome,
                betSlipViewModel::clearOutcomes,
                { action, targetId, label -> onEventAction(eventId, sportName, action, targetId, label) },
                { closeEvent() },
                { openStatistics() },
                { url -> openEventUrl(url) },
                betSlipUiState,
                allowLiveStream,
                { name, enabled -> onLiveStreamToggle(name, enabled) },
                isLoading,
                marketId.orEmpty(),
                appConfig.settings.event.enabled,
                collectionId
            )
        }

    }


}
