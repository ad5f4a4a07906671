package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import gr.dorberen.sportsbook.ui.betslip.RetailBetSlipViewModel

/**
 * Header section renderer. Delegates to the shared [toolbar].
 */
class BetSlipSectionContent(
    private val themeState: MutableState<ToolbarTheme>,
    private val height: Double,
    private val settings: ToolbarSettings,
    private val onBackClick: () -> Unit,
    private val navController: NavHostController,
    private val onRightClick: () -> Unit,
    private val onLogoClick: () -> Unit,
    private val betSlipViewModel: RetailBetSlipViewModel,
    private val onCloseClick: () -> Unit,
    private val appBarStyle: State<RetailBarStyle?>
) {
    @Composable
    fun RenderContent() {
        // The toolbar's onCloseClick pops the back stack here. The constructor's onCloseClick is a
        // separate callback, passed as onClose. Theme and style are read on each recomposition, so
        // a change to either state redraws the toolbar.
        toolbar(
            theme = themeState.value,
            appBarStyle = appBarStyle.value,
            height = height,
            settings = settings,
            onBackClick = onBackClick,
            onCloseClick = { dismissBetSlip(navController) },
            onRightClick = onRightClick,
            onSearchClick = { openSearch(navController) },
            onLogoClick = onLogoClick,
            betSlipViewModel = betSlipViewModel,
            onClose = onCloseClick,
        )
    }

    /**
     * Removes one entry. When nothing can be popped, popBackStack returns false, and that result
     * is ignored.
     */
    private fun dismissBetSlip(navController: NavHostController) {
        navController.popBackStack()
    }

    private fun openSearch(navController: NavHostController) {
        navigateToRoute(navController, "/search")
    }
}
