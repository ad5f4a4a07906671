package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel

/**
 * Header section renderer. Delegates to the shared [Toolbar].
 */
class BetSlipSectionContent(
    private val themeState: MutableState<ToolbarTheme>,
    private val height: Double,
    private val settings: StoreData,
    private val onBackClick: () -> Unit,
    private val navController: NavHostController,
    private val onRightClick: () -> Unit,
    private val onLogoClick: () -> Unit,
    private val betSlipViewModel: BetSlipViewModel,
    private val onCloseClick: () -> Unit,
    private val appBarStyle: State<AppBarStyle>
) {
    @Composable
    fun RenderContent() {
        // The toolbar's onBackPressed pops the back stack here. The constructor's onCloseClick is a
        // separate callback, passed as onStoreInfoClicked. Theme and style are read on each
        // recomposition, so a change to either state redraws the toolbar.
        Toolbar(
            toolbarTheme = themeState.value,
            toolbarUiItem = appBarStyle.value,
            balance = height,
            storeData = settings,
            onHomeClicked = onBackClick,
            onBackPressed = { dismissBetSlip(navController) },
            onDepositClicked = onRightClick,
            onSearchClicked = { openSearch(navController) },
            onLogAnalyticsEvent = onLogoClick,
            model = betSlipViewModel,
            onStoreInfoClicked = onCloseClick,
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
        navController.navigateTo("/search")
    }
}
