/*
 * Builds the sports-area destinations of a navigation graph. Each function reads its route
 * arguments from a back-stack entry, collects state from view models and passes both to a screen
 * composable. The bet slip, tipster hot bets and live view models are held by the instance and
 * shared across destinations, while the competition, dialog and racing view models come from
 * hiltViewModel for each destination. Screen actions return as lambdas that call helpers with this
 * navigator, and direct navigation goes through the held AppNavigator. When a required argument is
 * missing, a destination either pops the back stack or renders nothing.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import gr.dorberen.sportsbook.ui.betslip.RetailBetSlipViewModel
import gr.dorberen.sportsbook.ui.hotbets.TipsterHotBetsViewModel
import gr.dorberen.sportsbook.ui.virtuals.racing.VirtualsRacingViewModel
import gr.dorberen.ui.presentation.main_activity.screens.live.LiveScreen
import gr.dorberen.ui.presentation.main_activity.screens.live.LiveViewModel
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition.CompetitionScreen
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition.CompetitionViewModel
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition_dialog.CompetitionDialogScreen
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition_dialog.CompetitionDialogScreenViewModel

/**
 * Holds the dependencies shared by every destination; onSelectionChange is not called here but
 * passed unchanged to the competition screen.
 */
class SportsNavigator(
    private val navigator: AppNavigator,
    private val betSlipViewModel: RetailBetSlipViewModel,
    private val tipsterHotBetsViewModel: TipsterHotBetsViewModel,
    private val liveViewModel: LiveViewModel,
    private val tournamentSource: TournamentSource,
    private val onSelectionChange: (SelectionInfo, SelectionInfo, SelectionInfo) -> Unit,
) {

    @Composable
    fun Live(navStack: NavBackStackEntry, topPadding: Float) {
        // May be null when the route carries no sportId; it is passed to LiveScreen as is, without
        // a fallback.
        val sportId = navStack.arguments?.getString("sportId")
        // Reading value inside composition still subscribes to uiState, so the title and the
        // values that depend on it stay current on every recomposition.
        val title = liveViewModel.uiState.collectAsState().value.header.title
        val selectedOutcomeIds by betSlipViewModel.selectedOutcomeIds.collectAsState()
        val hotBets by tipsterHotBetsViewModel.hotBetsState.collectAsState()
        UpdateTopBar(AppScreen.Live(title))
        TrackScreenView("SB_ANDROID_LIVE")
        // Report the live screen again whenever its title changes
        LaunchedEffect(title) {
            onScreenChange(AppScreen.Live(title))
        }
        // Arguments are positional, so their order must match LiveScreen's parameter list; each
        // lambda captures this navigator for the helper it calls.
        LiveScreen(
            liveViewModel,
            betSlipViewModel,
            hotBets.hotBetIds,
            sportId,
            { eventArguments, sportDetails -> openLiveEvent(this, eventArguments, sportDetails) },
            { handleLiveAction(this) },
            { handleLiveSecondaryAction(this) },
            { url -> openLiveUrl(this, url) },
            topPadding,
            selectedOutcomeIds,
            { handleLiveSelectionsAction(this) },
            pageBanner("livePage"),
        )
    }

    @Composable
    fun Competition(navStack: NavBackStackEntry, topPadding: Float) {
        val tournamentId = navStack.arguments?.getString("tournamentId")
        // The screen is shown only when a tournament id is present; otherwise the else branch
        // leaves the destination.
        if (tournamentId != null) {
            // A missing marketId or eventId becomes an empty string rather than null, so the
            // screen always receives non-null strings.
            val marketId = navStack.arguments?.getString("marketId") ?: ""
            val eventId = navStack.arguments?.getString("eventId") ?: ""
            val model = hiltViewModel<CompetitionViewModel>()
            val competitionState by model.competitionState.collectAsStateWithLifecycle()
            val marketState by model.marketState.collectAsStateWithLifecycle()
            val selectedOutcomes by betSlipViewModel.selectedOutcomes.collectAsStateWithLifecycle()
            val selectedOutcomeIds by betSlipViewModel.selectedOutcomeIds.collectAsStateWithLifecycle()
            val tabToNavigate = navStack.arguments?.getString("competitionTabToNavigate") ?: ""
            val linkTitle = stringResource(R.string.competition_link_title)
            val featuredTournamentKey = tournamentSource.state.current?.id
            // The remember key is the current tournament id read just above, so the derived state
            // is rebuilt whenever that id differs between compositions.
            val featuredTournament by remember(featuredTournamentKey) {
                derivedStateOf { featuredTournamentId(this) }
            }
            val hotBets by tipsterHotBetsViewModel.hotBetsState.collectAsState()
            // The competition request always holds exactly one id, the tournamentId from the
            // route.
            CompetitionScreen(
                CompetitionRequest(listOf(tournamentId)),
                tabToNavigate,
                competitionState,
                marketState,
                model::onTabSelected,
                { selectedEventId, selectedMarketId, position ->
                    openCompetitionMarket(this, selectedEventId, selectedMarketId, position)
                },
                { eventArguments, sportDetails -> openCompetitionEvent(this, eventArguments, sportDetails) },
                betSlipViewModel::toggleOutcome,
                onSelectionChange,
                selectedOutcomes,
                hotBets.hotBetIds,
                eventId,
                marketId,
                model::onMarketSelected,
                selectedOutcomeIds,
                navigator::navigate,
                { handleCompetitionAction() },
                { handleCompetitionSecondaryAction(this) },
                topPadding,
                { link -> handleCompetitionLink(this, linkTitle, link) },
                // The banner is only shown for a tournament other than the featured one
                if (tournamentId != featuredTournament) pageBanner("competition") else null,
            )
        } else {
            // The Unit key starts this effect once when the branch enters composition, so
            // recomposition does not pop the back stack a second time.
            LaunchedEffect(Unit) {
                navigator.popBackStack()
            }
        }
    }

    @Composable
    fun CompetitionDialog(navStack: NavBackStackEntry) {
        val tournamentId = navStack.arguments?.getString("tournamentId")
        val parentId = navStack.arguments?.getString("tournamentParentId")
        val model = hiltViewModel<CompetitionDialogScreenViewModel>()
        val dialogState by model.dialogState.collectAsState()
        // Both ids are required. When either is missing, the view model is still obtained and its
        // state collected, but nothing is drawn and no screen view is tracked.
        if (tournamentId != null && parentId != null) {
            TrackScreenView("SB_ANDROID_HIERARCHY_COMPETITIONS")
            // Picking a competition opens it through openCompetition with this navigator, while
            // dismissing the dialog pops the back stack.
            CompetitionDialogScreen(
                parentId,
                tournamentId,
                dialogState,
                model::onCompetitionToggle,
                { id -> openCompetition(this, id) },
                navigator::popBackStack,
            )
        }
    }

    @Composable
    fun VirtualsRacing(topPadding: Float, titleName: String) {
        // This view model is obtained through hiltViewModel at this destination, unlike the
        // betSlip and hot bets view models shared from the constructor.
        val model = hiltViewModel<VirtualsRacingViewModel>()
        val hotBets by tipsterHotBetsViewModel.hotBetsState.collectAsState()
        UpdateTopBar(AppScreen.VirtualsRacing(titleName))
        TrackScreenView("SB_ANDROID_VIRTUALS_RACING")
        val hotBetIds = hotBets.hotBetIds
        // The bet slip event stream is passed to the screen uncollected; each event it emits is
        // handled through handleBetSlipEvent with this navigator.
        val betSlipEvents = betSlipViewModel.betSlipEvents
        val racingState = rememberRacingState()
        VirtualsRacingScreen(
            model,
            topPadding,
            hotBetIds,
            { link -> handleRacingLink(link) },
            { eventId, outcomeId -> handleRacingOutcome(this, eventId, outcomeId) },
            { selections -> handleRacingSelections(this, selections) },
            betSlipEvents,
            { event -> handleBetSlipEvent(this, event) },
            racingState,
            { outcomes, eventId -> handleRacingOutcomes(this, outcomes, eventId) },
        )
    }
}
