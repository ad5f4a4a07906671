package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import gr.dorberen.sportsbook.ui.betslip.RetailBetSlipViewModel
import gr.dorberen.sportsbook.ui.hotbets.TipsterHotBetsViewModel
import gr.dorberen.sportsbook.ui.virtuals.main.VirtualsViewModel
import gr.dorberen.sportsbook.ui.virtuals.matchday.VirtualsMatchdayViewModel
import gr.dorberen.sportsbook.ui.virtuals.matchdaydetails.VirtualsMatchdayDetailsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.event.EventViewModel
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition.CompetitionViewModel
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition.CompetitionScreen

/**
 * Builds the sportsbook's Compose screens from one bet slip view model and one hot bets view model
 * shared by every screen, while each screen gets its own screen-specific view models through Hilt.
 */
class SportsNavigator(
    private val navigator: AppNavigator,
    private val betSlipViewModel: RetailBetSlipViewModel,
    private val tipsterHotBetsViewModel: TipsterHotBetsViewModel,
    private val contentFactory: (ContentPart, ContentPart, ContentPart) -> Unit,
) {

    @Composable
    fun VirtualsScreen(
        height: Float,
        openUrlOnExternalBrowser: (String) -> Unit,
    ) {
        // hiltViewModel returns the instance held by the current view model store owner, so
        // recompositions reuse it instead of creating a new one.
        val virtualsViewModel = hiltViewModel<VirtualsViewModel>()
        // No delegate is used here, so the whole State object is passed on and its value is read
        // wherever VirtualsContent reads it, not in this function.
        val betSlipState = betSlipViewModel.selectedOutcomes.collectAsState()
        // Despite the name, this holds the bet slip's selected outcome ids, which are passed on as
        // trackingModels.
        val leagues by betSlipViewModel.selectedOutcomeIds.collectAsState()
        val hotBetsState by tipsterHotBetsViewModel.uiState.collectAsState()
        SetCurrentScreen(AppScreen.Virtuals)
        TrackScreenView("SB_ANDROID_VIRTUALS_LANDING")
        // Only the hot bet ids are taken from the hot bets UI state.
        val totalHotBets = hotBetsState.hotBetIds
        val trackingModels = leagues
        // Each callback passes its arguments on unchanged, so tournament clicks here and on the
        // matchday screen reach the same four-argument navigateToTournament.
        VirtualsContent(
            viewModel = virtualsViewModel,
            betSlipState = betSlipState,
            totalHotBets = totalHotBets,
            onHotBetsClicked = { openHotBetsTab() },
            toolbarHeight = height,
            openUrlOnExternalBrowser = { url -> openUrlOnExternalBrowser(url) },
            onVirtualLeagueClicked = { destinationCode, sportName ->
                navigateToVirtualSport(destinationCode, sportName)
            },
            onVirtualTournamentClicked = { destinationCode, name, eventId, tournamentTagId ->
                navigateToTournament(destinationCode, name, eventId, tournamentTagId)
            },
            onAddOutcomeToBetSlip = { addOutcome(it) },
            onShowVirtualsBanner = { showVirtualsBanner(it) },
            trackingModels = trackingModels,
        )
    }

    @Composable
    fun VirtualsMatchdayScreen(height: Float) {
        val virtualsMatchdayViewModel = hiltViewModel<VirtualsMatchdayViewModel>()
        // This delegate holds the selected outcome ids, not the selected outcomes, and feeds
        // trackingModels below.
        val betSlipState by betSlipViewModel.selectedOutcomeIds.collectAsState()
        val hotBetsState by tipsterHotBetsViewModel.uiState.collectAsState()
        SetCurrentScreen(AppScreen.VirtualsMatchday)
        TrackScreenView("SB_ANDROID_VIRTUALS_MATCHDAY")
        // The selected outcomes are kept as a State object and handed to VirtualsMatchdayContent
        // as its betSlipState.
        val matchdayBetSlipState = betSlipViewModel.selectedOutcomes.collectAsState()
        val totalHotBets = hotBetsState.hotBetIds
        val trackingModels = betSlipState
        VirtualsMatchdayContent(
            toolbarHeight = height,
            viewModel = virtualsMatchdayViewModel,
            totalHotBets = totalHotBets,
            onHotBetsClicked = { openHotBetsTab() },
            betSlipState = matchdayBetSlipState,
            onVirtualTournamentClicked = { destinationCode, name, eventId, tournamentTagId ->
                navigateToTournament(destinationCode, name, eventId, tournamentTagId)
            },
            onAddOutcomeToBetSlip = { addOutcome(it) },
            trackingModels = trackingModels,
        )
    }

    @Composable
    fun VirtualsMatchdayDetailsScreen(
        height: Float,
        tournamentName: String,
    ) {
        // The tournament name becomes part of the current screen value, so two tournaments count
        // as different screens.
        SetCurrentScreen(AppScreen.VirtualsMatchdayDetails(tournamentName))
        TrackScreenView("SB_ANDROID_VIRTUALS_MATCHDAY_DETAILS")
        val matchdayDetailsViewModel = hiltViewModel<VirtualsMatchdayDetailsViewModel>()
        // The event view model is created here and passed into the content next to the matchday
        // details view model.
        val eventViewModel = hiltViewModel<EventViewModel>()
        // Despite the name, this is the hot bets UI state, and only its hotBetIds is used.
        val leagues by tipsterHotBetsViewModel.uiState.collectAsState()
        val betSlipUiState = betSlipViewModel.selectedOutcomes.collectAsState()
        VirtualsMatchdayDetailsContent(
            toolbarHeight = height,
            viewModel = matchdayDetailsViewModel,
            onLeagueClicked = { destinationCode, name -> navigateToTournament(destinationCode, name) },
            onAddOutcomeToBetSlip = { addOutcome(it) },
            eventViewModel = eventViewModel,
            betSlipState = betSlipUiState,
            totalHotBets = leagues.hotBetIds,
        )
    }

    @Composable
    fun RegionCompetitionsScreen(
        navStack: NavigationEntry,
        height: Float,
    ) {
        // A missing arguments bundle and a missing "regionId" key both end up as the empty string,
        // so both cases take the early exit below.
        val regionId = navStack.arguments?.getString("regionId") ?: ""
        // Without a region there is nothing to show, so leave the screen.
        if (regionId.length <= 0) {
            // Keying on Unit runs navigateBack once when this branch enters composition, not again
            // on every recomposition.
            LaunchedEffect(Unit) {
                navigator.navigateBack()
            }
            // Returning early means no CompetitionViewModel is created for an empty region.
            return
        }
        val competitionViewModel = hiltViewModel<CompetitionViewModel>()
        // The two competition flows are collected with lifecycle awareness, but the bet slip and
        // hot bets flows below are collected even while the lifecycle is stopped.
        val regionDetails by competitionViewModel.regionDetails.collectAsStateWithLifecycle()
        val competitions by competitionViewModel.competitions.collectAsStateWithLifecycle()
        // Unlike the virtuals screens, this passes the plain selected outcomes value, not a State
        // object.
        val betSlipState by betSlipViewModel.selectedOutcomes.collectAsState()
        val leagues by betSlipViewModel.selectedOutcomeIds.collectAsState()
        val hotBetsState by tipsterHotBetsViewModel.uiState.collectAsState()
        // The title is resolved during composition, so the subtitle callback only has to combine
        // this fixed string with each new subtitle.
        val title = stringResource(R.string.region_competitions_title)
        // The region is wrapped as a REGION sport container, and the arguments before
        // trackingModels are positional, so they must follow CompetitionScreen's parameter order.
        CompetitionScreen(
            SportContainer(type = SportContainerType.REGION, id = regionId),
            "",
            regionDetails,
            competitions,
            competitionViewModel::onCompetitionClicked,
            { _, _, _ -> },
            { eventArguments, sportDetails -> navigateToEvent(eventArguments, sportDetails) },
            betSlipViewModel::onOutcomeClicked,
            contentFactory,
            betSlipState,
            hotBetsState.hotBetIds,
            trackingModels = leagues,
            onNavigate = navigator::navigate,
            onGoBackClicked = {},
            onHotBetsClicked = { openHotBetsTab() },
            toolbarHeight = height,
            onSubtitleChanged = { subtitle -> setToolbarTitle(title, subtitle) },
        )
    }
}
