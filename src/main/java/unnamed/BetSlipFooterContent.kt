/*
 * Wraps the shared bottom navigation bar in a class that keeps its navigation controller, bet slip
 * view model, click callbacks and three observed states, so a caller draws the footer with a
 * single RenderFooter call.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel

/**
 * Footer section renderer. Delegates to the shared [BottomNavigationBar].
 */
class BetSlipFooterContent(
    private val navController: NavHostController,
    private val betSlipViewModel: BetSlipViewModel,
    private val onHelpClick: () -> Unit,
    private val onBetClick: () -> Unit,
    private val onUrlClick: (String) -> Unit,
    private val onAccountClick: () -> Unit,
    private val onSectionSelected: (LeaderboardTab) -> Unit,
    private val accountState: State<AccountState?>,
    private val betCountState: State<Int?>,
    private val homeState: State<HomeUiState>,
) {
    @Composable
    fun RenderFooter() {
        // Account, bet count and home state are read on each recomposition. The icon size is fixed
        // at 66 dp, and the bar counts as data-prepared for any home loading state other than
        // Loading.
        BottomNavigationBar(
            navController = navController,
            betSlipViewModel = betSlipViewModel,
            account = accountState.value,
            betSlipCount = betCountState.value,
            iconSize = 66.dp,
            onHelpClick = onHelpClick,
            onBetClick = onBetClick,
            onUrlClick = onUrlClick,
            onAccountClick = onAccountClick,
            onSectionSelected = onSectionSelected,
            isDataPrepared = homeState.value.loadingState != LoadingState.Loading,
        )
    }
}
