/*
 * Registers the lobby screen as a slide-in navigation destination and adds a helper that navigates
 * to it. While the screen's lifecycle owner is started, the activity is locked to sensor landscape
 * with its system bars hidden. On stop, the activity goes back to sensor portrait and shows its
 * bars again after a short delay. The route's destination is decoded from the back stack entry and
 * passed, with the two view models and the click callbacks, to FireblazePlayLobbyScreen.
 */
package unnamed

import android.content.pm.ActivityInfo
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.toRoute
import gr.dorberen.store.data.fireblaze.model.FireblazeWagerWrapper
import gr.dorberen.store.ui.fireblaze.play.livedraw.viewmodel.FireblazeLiveDrawViewModel
import gr.dorberen.store.ui.fireblaze.play.lobby.model.FireblazePlayLobbyDestination
import gr.dorberen.store.ui.fireblaze.play.summary.viewModel.FireblazeBetSummaryViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal fun NavGraphBuilder.fireblazePlayLobbyScreen(
    playViewModel: FireblazeBetSummaryViewModel,
    liveDrawViewModel: FireblazeLiveDrawViewModel,
    onCloseClicked: () -> Unit,
    onReplayBetClicked: (BetSlip) -> Unit,
    onPlaceBetClicked: (BetSlip) -> Unit,
    onClaimBetClicked: (FireblazeWagerWrapper) -> Unit
) {
    slideInOutComposable<FireblazePlayLobbyRoute> { backStackEntry ->
        val routeParams = backStackEntry.toRoute<FireblazePlayLobbyRoute>()
        // findActivity may yield null, so every later use of activity is null-safe and simply does
        // nothing when there is no activity.
        val activity = LocalContext.current.findActivity()
        val lifecycleOwner = LocalLifecycleOwner.current
        // The effect is keyed on lifecycleOwner, so a new owner disposes the old observer before a
        // new one is registered, and the same lifecycle never gets two observers.
        DisposableEffect(lifecycleOwner) {
            val lifecycleEventObserver = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        activity?.let { SystemUiUtils.hideSystemBars(it) }
                        activity?.requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    }

                    Lifecycle.Event.ON_STOP -> {
                        activity?.requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                        // The bars are shown 100 ms after the portrait request, in a coroutine
                        // tied to the owner's lifecycleScope.
                        lifecycleOwner.lifecycleScope.launch {
                            delay(100)
                            activity?.let { act -> showSystemBars(act) }
                        }
                    }

                    else -> Unit
                }
            }

            lifecycleOwner.lifecycle.addObserver(lifecycleEventObserver)

            onDispose {
                lifecycleOwner.lifecycle.removeObserver(lifecycleEventObserver)
            }
        }

        FireblazePlayLobbyScreen(
            playViewModel = playViewModel,
            liveDrawViewModel = liveDrawViewModel,
            destination = routeParams.destination,
            onCloseClicked = onCloseClicked,
            onReplayBetClicked = onReplayBetClicked,
            onPlaceBetClicked = onPlaceBetClicked,
            onClaimBetClicked = onClaimBetClicked
        )
    }
}

internal fun NavController.addLobbyDestination(destination: FireblazePlayLobbyDestination) {
    val route = FireblazePlayLobbyRoute(destination)
    route.launchSingleTop = true
    this.navigateSafe(route)
}
