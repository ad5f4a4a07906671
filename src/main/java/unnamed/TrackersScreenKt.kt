/*
 * Registers the trackers destination in a navigation graph. Its view model is scoped to the back
 * stack entry returned for TrackersNavigationRoute rather than to the current entry. That view
 * model receives the pre-lobby context once one exists. UI state and navigation events are
 * collected with lifecycle awareness, and the events are passed to the caller's handler.
 */
package unnamed

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import gr.dorberen.store.ui.trackers.TrackersViewModel

fun NavGraphBuilder.trackersScreen(
    handleNavigationEvent: (NavigationEvent) -> Unit,
    getBackStackEntry: (NavigationRoute2) -> NavBackStackEntry,
) {
    composable<TrackersRoute>(
        enterTransition = ScreenEnterTransition,
        exitTransition = ScreenExitTransition,
        popEnterTransition = ScreenPopEnterTransition,
        popExitTransition = ScreenPopExitTransition,
    ) { trackersEntry ->
        val trackersBackStackEntry = remember(trackersEntry) { getBackStackEntry(TrackersNavigationRoute) }
        // A failing read (no pre-lobby host) becomes null instead of crashing.
        val trackerContext = runCatching { LocalPreLobbyContext.current }.getOrNull()
        // With the same owner entry, hiltViewModel returns the same instance, so every screen
        // scoped there shares this view model.
        val viewModel = hiltViewModel<TrackersViewModel>(trackersBackStackEntry)

        // The effect is keyed on the context, so setContext runs again only when the context
        // changes; a null context is skipped.
        LaunchedEffect(trackerContext) {
            trackerContext?.let(viewModel::setContext)
        }

        val uiState = viewModel.uiState.collectAsStateWithLifecycle()
        val navigationEvent = viewModel.navigationEvents.collectAsStateWithLifecycle()

        navigationEvent.value.ObserveNavigation { navigateEvent -> handleNavigationEvent(navigateEvent) }

        // The loading overlay is shown alongside the screen until a context can be read.
        if (trackerContext == null) {
            LoadingOverlay(onCancelSearch = {})
        }

        TrackersScreen(uiState = uiState)
    }
}
