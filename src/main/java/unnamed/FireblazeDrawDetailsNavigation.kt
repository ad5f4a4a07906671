/*
 * Adds the past-draw details destination to a navigation graph and gives NavController a helper to
 * open it. All four transitions of the destination fade and scale. On entering composition it asks
 * the view model to refresh draw details, then passes the view model, UI states and click
 * callbacks unchanged to FireblazeDrawDetailsScreen.
 */
package unnamed

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import gr.dorberen.store.ui.fireblaze.draw.viewmodel.FireblazePastDrawsViewModel

fun NavGraphBuilder.fireblazeDrawDetailsScreen(
    viewModel: FireblazePastDrawsViewModel,
    toolbarUiState: ToolbarUiState,
    fireblazeCountdownUiState: FireblazeCountdownUiState,
    onBackClicked: () -> Unit,
    onBluetoothClicked: () -> Unit,
    onTopUpClicked: () -> Unit,
    onLiveDrawClicked: () -> Unit,
) {
    // Enter and pop-enter both grow from 0.8 scale, and exit and pop-exit both shrink to 0.8, so
    // forward and back navigation look the same; all four use navigationAnimDuration.
    composable<FireblazePastDrawsDetailsRoute>(
        enterTransition = { fadeIn(animationSpec = tween(navigationAnimDuration)) + scaleIn(initialScale = 0.8f, animationSpec = tween(navigationAnimDuration)) },
        exitTransition = { fadeOut(animationSpec = tween(navigationAnimDuration)) + scaleOut(targetScale = 0.8f, animationSpec = tween(navigationAnimDuration)) },
        popEnterTransition = { fadeIn(animationSpec = tween(navigationAnimDuration)) + scaleIn(initialScale = 0.8f, animationSpec = tween(navigationAnimDuration)) },
        popExitTransition = { fadeOut(animationSpec = tween(navigationAnimDuration)) + scaleOut(targetScale = 0.8f, animationSpec = tween(navigationAnimDuration)) },
    ) {
        // With Unit as the key, the refresh runs each time this destination enters composition,
        // not on every recomposition.
        LaunchedEffect(Unit) {
            viewModel.refreshDrawDetails()
        }

        FireblazeDrawDetailsScreen(
            viewModel = viewModel,
            toolbarUiState = toolbarUiState,
            fireblazeCountdownUiState = fireblazeCountdownUiState,
            onBackClicked = onBackClicked,
            onBluetoothClicked = onBluetoothClicked,
            onTopUpClicked = onTopUpClicked,
            onLiveDrawClicked = onLiveDrawClicked
        )
    }
}

fun NavController.addDrawDetailsDestination() {
    // Navigates by the route object, which only works if fireblazeDrawDetailsScreen registered
    // this route in the graph.
    navigate(FireblazePastDrawsDetailsRoute)
}
