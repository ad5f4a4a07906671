/*
 * Draws the retail home body as a Box. The Box is padded by the scaffold's top inset and holds the
 * navigation host, with a bet slip scrim drawn over it. Constructor callbacks and view models are
 * passed into NavigationComponent under its own parameter names. Menu item clicks become
 * ScreenNavigation events sent to uiState.onEvent, and their tipster and mission shortcuts call
 * onSectionSelected with a LeaderboardTab. App bar colour updates from the navigation component go
 * through AmountChangeHandler, which writes into the shared themeState, so every composable
 * reading that state redraws.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import gr.dorberen.sportsbook.ui.home.RetailHomeViewModel
import gr.dorberen.sportsbook.ui.hotbets.TipsterHotBetsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel
import gr.dorberen.ui.presentation.main_activity.screens.live.LiveViewModel

/**
 * Body section renderer. Delegates to the shared [NavigationComponent].
 */
class RetailHomeContent(
    private val homeViewModel: RetailHomeViewModel,
    private val uiState: RetailUiState,
    private val deeplink: Deeplink,
    private val navController: NavHostController,
    private val tipsterHotBetsViewModel: TipsterHotBetsViewModel,
    // RetailBetSlipViewModel (a BetSlipViewModel) waits in excluded/sportsbook.txt: the members called here are its base's.
    private val betSlipViewModel: BetSlipViewModel,
    private val liveViewModel: LiveViewModel,
    private val isBetSlipOpen: State<Boolean>,
    private val onCategoryTab: (CategoryTab) -> Unit,
    private val onSearchClick: () -> Unit,
    private val onScanTicketClick: () -> Unit,
    private val onSectionSelected: (LeaderboardTab) -> Unit,
    private val onBackClick: () -> Unit,
    private val themeState: MutableState<ToolbarTheme>
) {
    @Composable
    fun RenderLayout(innerPadding: PaddingValues) {
        // Only the top inset is applied here. The bottom inset goes to NavigationComponent as a
        // plain dp Float through paddingBottom, so the content handles it itself.
        Box(
            modifier = Modifier.padding(top = innerPadding.calculateTopPadding()),
        ) {
            // allowLiveStream receives the isBetSlipOpen State object rather than its value, so
            // the component reads the current value when it needs it. The login and register
            // dialog requests get empty lambdas and do nothing here.
            NavigationComponent(
                deeplink = deeplink,
                navController = navController,
                retailHomeViewModel = homeViewModel,
                tipsterHotBetsViewModel = tipsterHotBetsViewModel,
                betSlipViewModel = betSlipViewModel,
                liveScreenViewModel = liveViewModel,
                allowLiveStream = isBetSlipOpen,
                showLoginDialog = { },
                showRegisterDialog = { },
                openUrlOnExternalBrowser = { url ->
                    openUrl(navController, url)
                },
                refreshToolbar = onCategoryTab,
                paddingBottom = innerPadding.calculateBottomPadding().value,
                refreshBalance = onSearchClick,
                onScanTicketClick = onScanTicketClick,
                opapStoreDeeplink = onSectionSelected,
                azMenuModelManager = homeViewModel.azMenuModelManager,
                updateAppBarColors = AmountChangeHandler(themeState),
                logScreen = uiState.onEvent,
                onMenuItemClicked = { onMenuItemSelected(uiState, navController, onScanTicketClick, onSectionSelected, it) },
                fetchHotBets = onBackClick,
            )
            // It is declared after NavigationComponent in the same Box, so it is drawn on top of
            // it across the full width.
            BetSlipScrimBox(betSlipViewModel = betSlipViewModel, modifier = Modifier.fillMaxWidth())
        }
    }

    /**
     * Passed as the goToTipsters lambda, so it runs only when the navigation event handler calls
     * that lambda.
     */
    private fun openTipsters(onSectionSelected: (LeaderboardTab) -> Unit) {
        onSectionSelected(LeaderboardTab.TIPSTERS)
    }

    /**
     * Passed as the goToMissions lambda, so it runs only when the navigation event handler calls
     * that lambda.
     */
    private fun openMissions(onSectionSelected: (LeaderboardTab) -> Unit) {
        onSectionSelected(LeaderboardTab.MISSIONS)
    }

    /**
     * Each click builds one new ScreenNavigation event carrying the clicked model and the
     * callbacks. The event is handed to uiState.onEvent, the same handler that is passed to
     * NavigationComponent as logScreen.
     */
    private fun onMenuItemSelected(uiState: RetailUiState, navController: NavHostController, onScanTicketClick: () -> Unit, onSectionSelected: (LeaderboardTab) -> Unit, menuItemModel: MenuItemModel) {
        uiState.onEvent(
            ScreenAction.ScreenNavigation(
                navController,
                model = menuItemModel,
                onScanTicketClick = onScanTicketClick,
                goToTipsters = { openTipsters(onSectionSelected) },
                goToMissions = { openMissions(onSectionSelected) },
            )
        )
    }

    /**
     * The package qualifier targets the top-level openUrl. An unqualified call would resolve to
     * this private member and recurse without end.
     */
    private fun openUrl(navController: NavHostController, url: String) {
        unnamed.openUrl(navController, url)
    }

    /** Copies the first two received colours into the toolbar theme; the third is ignored. */
    private class AmountChangeHandler(
        private val themeState: MutableState<ToolbarTheme>
    ) : (Color, Color, Color) -> Unit {
        /**
         * NavigationComponent calls this through updateAppBarColors, because the class itself
         * implements the three-colour function type.
         */
        override fun invoke(leftColor: Color, rightColor: Color, textColor: Color) {
            applyColors(leftColor, rightColor, textColor)
        }

        /**
         * The new theme is made with copy and assigned back, so the MutableState receives a new
         * value and triggers recomposition. Every field except the two background colours keeps
         * its previous value.
         */
        private fun applyColors(leftColor: Color, rightColor: Color, textColor: Color) {
            themeState.value = themeState.value
                .copy(leftBackgroundColor = leftColor,
                      rightBackgroundColor = rightColor)
        }
    }
}
