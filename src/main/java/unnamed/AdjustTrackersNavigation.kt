/*
 * Registers the Adjust Trackers destination with a slide transition. It scopes its ViewModel to
 * the trackers graph's back stack entry and passes it any PreLobbyContext. It then feeds the
 * ViewModel's UI state and dialog state to the effects handler and the screen.
 */
package unnamed

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder

import gr.dorberen.store.ui.trackers.adjust.AdjustTrackersViewModel

/**
 * Adds the Adjust Trackers screen to the navigation graph.
 */
fun NavGraphBuilder.adjustTrackersScreen(
    handleNavigationEvent: (NavigationEvent) -> Unit,
    getBackStackEntry: (NavigationRoute2) -> NavBackStackEntry
) {
    slideInOutComposable<AdjustTrackersRoute> {
        // remember keyed on the destination entry looks up the parent once per entry. Scoping
        // hiltViewModel to that parent makes the ViewModel live as long as the parent entry rather
        // than this screen.
        val parentEntry = remember(it) {
            getBackStackEntry(TrackersNavigationRoute)
        }
        // Null when no PreLobbyContext is provided
        val preContext: PreLobbyContext? = runCatching { LocalPreLobbyContext.current }.getOrNull()
        val trackersViewModel = hiltViewModel<AdjustTrackersViewModel>(parentEntry)

        // Runs again whenever preContext changes, and a null context leaves the ViewModel
        // untouched.
        LaunchedEffect(preContext) {
            if (preContext != null) {
                trackersViewModel.setContext(preContext)
            }
        }

        val uiState = trackersViewModel.uiState.collectAsStateWithLifecycle()
        val dialogState = trackersViewModel.dialogState.collectAsStateWithLifecycle()

        // Handle navigation and UI effects
        AdjustTrackersEffects(
            sideEffects = dialogState,
            handleNavigationEvent = handleNavigationEvent
        )

        AdjustTrackersScreen(
            uiState = uiState
        )
    }
}
