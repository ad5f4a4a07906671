/*
 * Adds a navigation destination for the tipster leaderboards and an extension to navigate to it
 * with a flag. That flag is read from the route and picks how the view model starts. The
 * destination gets its view model from Hilt and collects its UI state with lifecycle awareness. It
 * passes view model methods to screen as callbacks. Two dialogs are composed after the screen,
 * each only while its State flag in uiState is true. Their dismiss callbacks go back to the view
 * model, so the flags are cleared only there.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.toRoute
import gr.dorberen.store.ui.tipster.leaderboard.viewmodel.TipsterLeaderboardsViewModel

@Composable
private fun TipsterLeaderboardAlertDialog(
    showDialog: State<Boolean>,
    onDismiss: () -> Unit
) {
    // Nothing is composed while hidden; when shown, tapping anywhere on the full-screen overlay
    // dismisses it, with no ripple.
    if (showDialog.value) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(TipsterLeaderboardsColors.overlay())
                .noRippleClickable(onDismiss)
        ) {
            TipsterLeaderboardImageDialog(
                spec = TipsterDialogSpec(16.dp, 12.dp, 0.26f, 2),
                imageRes = R.drawable.tipster_leaderboard_popup,
                title = stringResource(R.string.tipster_leaderboard_popup_title),
                message = stringResource(R.string.tipster_leaderboard_popup_message),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = Dimensions.size8)
                    .aspectRatio(1.8f),
                onDismiss = onDismiss
            )
        }
    }
}

/**
 * Shows an alert with only a message and one button; both the button and a dismiss request call
 * onDismiss.
 */
@Composable
private fun TipsterLeaderboardNotEligibleAlertDialog(
    showDialog: State<Boolean>,
    slipsNeeded: State<String>,
    onDismiss: () -> Unit
) {
    if (showDialog.value) {
        // slipsNeeded is passed as the format argument of the string resource, so it stays a
        // String and is not formatted as a number.
        val messageTxt = stringResource(R.string.tipster_leaderboard_not_eligible_message, slipsNeeded.value)
        TipsterAlertDialog(
            title = null,
            description = messageTxt,
            confirmButtonTextRes = R.string.tipster_leaderboard_not_eligible_button,
            onConfirmButtonClicked = onDismiss,
            onDismissRequest = onDismiss
        )
    }
}

/**
 * Builds the typed route with the flag that the destination reads on start.
 */
fun NavController.addTopWinners(showTopWinners: Boolean) {
    navigateSafe(
        TipsterLeaderboardsRouteArg(showTopWinners = showTopWinners)
    )
}

fun NavGraphBuilder.tipsterLeaderboardsScreen(
    onTipsterClicked: (String) -> Unit
) {
    // backStackEntry gives the typed route arguments to this destination.
    screenViewComposable<TipsterLeaderboardsRouteArg> { backStackEntry ->
        val viewModel: TipsterLeaderboardsViewModel = hiltViewModel()
        // Recomposes whenever uiStateFlow emits, but collection pauses while the lifecycle is
        // below STARTED.
        val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()

        // Keyed on Unit, so it runs each time this destination enters composition, not on every
        // recomposition; coming back to the destination starts the view model again.
        LaunchedEffect(Unit) {
            val route = backStackEntry.toRoute<TipsterLeaderboardsRouteArg>()
            // With showTopWinners true, initAndShowTopWinners runs instead of init; init is also
            // the refresh callback.
            if (route.showTopWinners) {
                viewModel.initAndShowTopWinners()
            } else {
                viewModel.init()
            }
        }

        screen(
            uiState = uiState,
            onRefreshLeaderboard = viewModel::init,
            onSelectedCategoryClicked = viewModel::onCategoryClicked,
            onSelectedSubcategoryClicked = viewModel::onSubcategoryClicked,
            onTipsterClicked = {
                viewModel.clearFilters()
                onTipsterClicked(it)
            },
            onNextLeaderboardsClicked = viewModel::loadNextLeaderboard,
            onPreviousLeaderboardsClicked = viewModel::loadPreviousLeaderboard,
            onEligibleClicked = { viewModel.setPopUpVisible(isVisible = true) },
            onLeaderboardFilterSelected = viewModel::applyFilter,
            onRegionClicked = viewModel::onRegionClicked,
            onPaginateScroll = viewModel::onPaginateScroll,
            onTipsterFollowClicked = viewModel::onTipsterFollowClicked
        )

        // Dismissing goes through toggleLeaderboardDialog rather than a setter, so it flips the
        // current value.
        TipsterLeaderboardAlertDialog(
            showDialog = uiState.showLeaderboardPopUp,
            onDismiss = viewModel::toggleLeaderboardDialog
        )

        TipsterLeaderboardNotEligibleAlertDialog(
            showDialog = uiState.showNotEligibleDialog,
            slipsNeeded = uiState.slipsNeeded,
            onDismiss = { viewModel.setPopUpVisible(isVisible = false) }
        )
    }
}
