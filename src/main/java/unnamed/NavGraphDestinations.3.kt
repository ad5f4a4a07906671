/*
 * Defines composable screen destinations that each connect a screen-specific view model from Hilt
 * with the shared bet slip and tipster hot-bets view models, then hand everything to a content
 * composable. The two shared view models come in through the constructor, so every destination
 * built from one instance reads the same selected outcomes, selected event ids and hot-bet event
 * ids. User actions are passed down as lambdas that route to the class's own handlers or to the
 * navigator. Each screen collects its flows as Compose state, so it recomposes whenever the bet
 * slip or the hot bets change.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import gr.dorberen.sportsbook.ui.betslip.RetailBetSlipViewModel
import gr.dorberen.sportsbook.ui.hotbets.TipsterHotBetsViewModel
import gr.dorberen.sportsbook.ui.virtuals.sportdetails.VirtualsSportViewModel
import gr.dorberen.ui.presentation.main_activity.screens.search_page.SearchViewModel
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition.CompetitionContent
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition.CompetitionViewModel
import kotlinx.collections.immutable.toImmutableList

/**
 * The navigator is used for back and forward moves. The content factory is passed unchanged to the
 * competition content.
 */
class NavGraphDestinations(
    private val navigator: NavigationHost,
    private val betSlipViewModel: RetailBetSlipViewModel,
    private val tipsterHotBetsViewModel: TipsterHotBetsViewModel,
    private val contentFactory: (MarketEntry, MarketEntry, MarketEntry) -> Unit,
) {

    @Composable
    fun SearchScreen() {
        // Collected here so search results recompose when an event is added to or removed from the
        // bet slip.
        val selectedEventIds by betSlipViewModel.selectedEventIds.collectAsState()
        TrackScreen("SB_ANDROID_SEARCH")
        val hotTipsterBetState by tipsterHotBetsViewModel.uiState.collectAsState()
        // hiltViewModel scopes the search view model to the current navigation entry. Each visit
        // to this destination gets its own instance.
        val viewModel = hiltViewModel<SearchViewModel>()
        SearchContent(
            viewModel,
            betSlipViewModel,
            { onSearchBackClicked() },
            hotTipsterBetState.hotBetEventIds,
            { quickLink -> onSearchQuickLinkClicked(quickLink) },
            { tournamentId, flag -> onSearchTournamentClicked(tournamentId, flag) },
            { outcome -> onSearchOutcomeClicked(outcome) },
            { eventArguments, sportDetails -> onSearchEventClicked(eventArguments, sportDetails) },
            { onSearchDismissed() },
            selectedEventIds,
        )
    }

    @Composable
    fun MultipleCompetitionScreen(zoomFactor: Float, navStack: NavStackEntry) {
        // The tournaments arrive as one comma-separated navigation argument.
        val tournamentIds = navStack.arguments?.getString("tournamentIds")?.split(",") ?: emptyList()
        // Only a missing argument gives an empty list. For example, an argument of "" splits to
        // [""], one blank id, and does not take this branch.
        if (tournamentIds.isEmpty()) {
            // Nothing to show without tournaments.
            navigator.navigateBack()
            // Returning here skips the view model lookups and the content, so no competition
            // request is built.
            return
        }
        val spotLightModel = hiltViewModel<CompetitionViewModel>()
        val competitionState by spotLightModel.competitionState.collectAsStateWithLifecycle()
        val tipsterChipsState by spotLightModel.tipsterChips.collectAsStateWithLifecycle()
        val betSlipSummary by betSlipViewModel.selectedOutcomes.collectAsState()
        val selectedEventIds by betSlipViewModel.selectedEventIds.collectAsState()
        val hotBetState by tipsterHotBetsViewModel.uiState.collectAsState()
        // The localized title is resolved once per composition. It is then paired with each
        // subtitle the content reports.
        val title = stringResource(R.string.multiple_competitions_title)
        // The request keeps the ids in argument order; for example, "7,9" becomes [7, 9] under the
        // MULTIPLE_TOURNAMENTS type.
        CompetitionContent(
            CompetitionRequest(tournamentIds.toImmutableList(), CompetitionType.MULTIPLE_TOURNAMENTS),
            "",
            competitionState,
            tipsterChipsState,
            spotLightModel::onTournamentSelected,
            { first, second, position -> onCompetitionMarketEvent(first, second, position) },
            { eventArguments, sportDetails -> onCompetitionEventClicked(eventArguments, sportDetails) },
            betSlipViewModel::onOutcomeClicked,
            contentFactory,
            betSlipSummary,
            hotBetState.hotBetEventIds,
            selectedEventIds = selectedEventIds,
            onNavigate = navigator::navigate,
            onRefresh = { onCompetitionRefresh() },
            onBack = { onCompetitionBackClicked() },
            zoomFactor = zoomFactor,
            onSubtitleChanged = { subtitle -> onCompetitionSubtitleChanged(title, subtitle) },
        )
    }

    @Composable
    fun VirtualsSportScreen(zoomFactor: Float, titleName: String, sportCode: String) {
        val viewModel = hiltViewModel<VirtualsSportViewModel>()
        val hotBetState by tipsterHotBetsViewModel.uiState.collectAsState()
        // This call sits directly in the composable body, so it runs on every recomposition, not
        // only on the first, and receives the same sportCode each time.
        viewModel.selectSport(sportCode)
        val topBarConfig = TopBarConfig.Title(titleName)
        SetTopBar(topBarConfig)
        TrackScreen("SB_ANDROID_VIRTUALS_SPORTS")
        // Handed over as state, not as its current value.
        val betSlipSummary = betSlipViewModel.selectedOutcomes.collectAsState()
        // The view model, the hot bets and the zoom factor are passed straight through. Clicks on
        // a tournament, sport or outcome go to this class's virtuals handlers.
        VirtualsSportContent(
            viewModel,
            selectedOutcomes = betSlipSummary,
            hotBetEventIds = hotBetState.hotBetEventIds,
            zoomFactor = zoomFactor,
            onTournamentClicked = { onVirtualsTournamentClicked(it) },
            onSportClicked = { destinationCode, sportName -> onVirtualsSportClicked(destinationCode, sportName) },
            onOutcomeClicked = { outcome -> onVirtualsOutcomeClicked(outcome) },
        )
    }

}
