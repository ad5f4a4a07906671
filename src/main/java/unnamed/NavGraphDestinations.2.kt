/*
 * Builds the Compose content for several navigation destinations: a static page, a tournament
 * events dialog, outrights and a calendar. Each destination reads its string arguments from the
 * back stack entry, gets its own screen view model through hiltViewModel and collects that view
 * model's state flows. The bet slip and tipster hot bets view models come in through the
 * constructor and are shared by every destination built by one instance. Selections feed into the
 * shared bet slip, and moving on goes through the navigator or the navigation helpers this class
 * calls.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import gr.dorberen.sportsbook.ui.betslip.RetailBetSlipViewModel
import gr.dorberen.sportsbook.ui.hotbets.TipsterHotBetsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.all.outrights.OutrightsScreen
import gr.dorberen.ui.presentation.main_activity.screens.all.outrights.OutrightsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.calendar.CalendarAction
import gr.dorberen.ui.presentation.main_activity.screens.calendar.CalendarScreen
import gr.dorberen.ui.presentation.main_activity.screens.calendar.CalendarViewModel
import gr.dorberen.ui.presentation.main_activity.screens.event.upcoming_event.composables.tournament_event_dialog.TournamentsPgEventsDialogViewModel
import gr.dorberen.ui.presentation.main_activity.screens.live.composables.tournament_events_dialog.TournamentsEventsDialogViewModel
import gr.dorberen.ui.presentation.main_activity.screens.live.composables.tournament_events_dialog.tournamentsEventsDialog
import gr.dorberen.ui.presentation.main_activity.screens.static_page.StaticPageViewModel

class NavGraphDestinations(
    private val navigator: NavHostController,
    private val betSlipViewModel: RetailBetSlipViewModel,
    private val tipsterHotBetsViewModel: TipsterHotBetsViewModel,
) {

    @Composable
    fun StaticPageScreen(navStack: NavBackStackEntry, padding: Float) {
        // A missing pageId becomes an empty string, so StaticPage always gets a non-null id.
        val pageId = navStack.arguments?.getString("pageId") ?: ""
        // verticalScroll comes before padding, so the bottom padding is inside the scrollable
        // content. The last lines can scroll clear of whatever fills that space. The Float padding
        // is read as dp.
        StaticPage(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(bottom = padding.dp),
            viewModel = hiltViewModel<StaticPageViewModel>(),
            pageId = pageId
        )
    }

    @Composable
    fun TournamentsDialogScreen(navStack: NavBackStackEntry) {

        val sportId = navStack.arguments?.getString("sportId")
        val sportName = navStack.arguments?.getString("sportName")
        val eventId = navStack.arguments?.getString("eventId")
        val eventType = navStack.arguments?.getString("eventType")
        val tournamentId = navStack.arguments?.getString("tournamentId") ?: ""
        // Only the exact value "UPCOMING" picks the pre-game dialog. A null, missing or other
        // eventType falls through to the live branch.
        val isUpcoming = eventType == "UPCOMING"

        if (isUpcoming) {
            // Each branch logs its own screen name, so pre-game and live dialogs are reported
            // apart.
            renderLogScreenSideEffect("SB_ANDROID_COMPETITIONS_PREGAME_EVENTS")
            // Dismissing pops this dialog off the back stack. Picking an event passes the sportId
            // and sportName from this route along with the chosen event's arguments.
            TournamentsPgEventsDialog(
                viewModel = hiltViewModel<TournamentsPgEventsDialogViewModel>(),
                onDismissRequest = { navigator.popBackStack() },
                tournamentId = tournamentId,
                eventId = eventId, onEventSelected = { eventArguments: EventArguments ->
                    navigateToEventWithSport(sportId, sportName, eventArguments)
                })
        }else {
            // The live branch collects two flows: the dialog view model's state and the shared bet
            // slip's quick stakes. Either one re-renders the dialog when it emits.
            val viewModel: TournamentsEventsDialogViewModel = hiltViewModel()
            val state by viewModel.state.collectAsState()
            val stakesState by betSlipViewModel.quickStakes.collectAsState()
            renderLogScreenSideEffect("SB_ANDROID_COMPETITIONS_LIVE_EVENTS")
            // The callbacks after state are passed by position: the view model's tournament
            // handler, then popBackStack as the dismiss action, then the rivals gaming handler.
            tournamentsEventsDialog(
                tournamentId = sportId,
                eventId = eventId,
                sportName = sportName,
                state = state,
                viewModel::acceptTournamentId,
                stakes = stakesState,
                onEventSelected = { eventArguments, sportDetails ->
                    navigateToEventScreen(
                        sportName,
                        eventArguments,
                        sportDetails
                    )
                },
                navigator::popBackStack,
                viewModel::handleRivalsGaming
            )
        }
    }

    @Composable
    fun OutrightsScreen(navStack: NavBackStackEntry, padding: Float) {
        // The outcomes already in the bet slip are collected here so the outrights list can
        // reflect them. Adding an event writes back through the same shared view model.
        val betSlipState by betSlipViewModel.selectedOutcomes.collectAsState()
        val viewModel: OutrightsViewModel = hiltViewModel()
        val state by viewModel.state.collectAsState()
        val footerState by viewModel.footerState.collectAsState()
        // sportId stays nullable, while marketId and eventId fall back to empty strings.
        val sportId = navStack.arguments?.getString("sportId")
        val marketId = navStack.arguments?.getString("marketId")?:""
        val eventId = navStack.arguments?.getString("eventId")?:""
        renderLogScreenSideEffect("SB_ANDROID_OUTRIGHTS")
        renderToolBar(ToolbarAction.OutrightsCategory)
        // The raw navigator.navigate is handed down, so the outrights screen picks its own routes.
        // The banner is looked up under the "outrights" key.
        OutrightsScreen(
            viewModel::handleSport,
            viewModel::handleMarket,
            state,
            footerState,
            betSlipState,
            onEvent = betSlipViewModel::addEventToBetSlip,
            navigator::navigate,
            padding = padding,
            sportId=sportId,
            marketId=marketId,
            eventId=eventId,
            banner = bannerData("outrights")
        )
    }

    @Composable
    fun CalendarScreen(subtitle: String? = null, padding: Float=0f) {
        renderToolBar(ToolbarAction.TitleCategory(subtitle))
        renderLogScreenSideEffect("SB_ANDROID_CALENDAR")
        val viewModel: CalendarViewModel = hiltViewModel()
        val state by viewModel.state.collectAsState()
        val footerState by viewModel.footerState.collectAsState()
        val betSlipOutcomes by betSlipViewModel.selectedOutcomes.collectAsState()
        val stakesState by betSlipViewModel.quickStakes.collectAsState()
        val tipsterHotBetsState by tipsterHotBetsViewModel.state.collectAsState()
        // Event navigation here passes null for the sport name, since this screen has no sport
        // argument of its own. Tips come from the shared tipster state's items, and url, back and
        // bet slip actions go to this class's helpers.
        CalendarScreen(
            onEventSelected = { action: CalendarAction -> viewModel.handleAction(action) },
            state = state,
            footerState,
            betSlipOutcomes,
            tips = tipsterHotBetsState.items,
            onEvent = { outcome -> betSlipViewModel.addEventToBetSlip(outcome) },
            { eventArguments, sportDetails -> navigateToEventScreen(null, eventArguments, sportDetails) },
            { url -> openUrl(url) },
            { navigateBack() },
            padding,
            stakes = stakesState,
            viewModel::selectEvent,
            { openBetSlip() },
            banner = bannerData("calendar"),
        )
    }

}
