/*
 * Registers a nested navigation graph for the trackers flow that starts at TrackersRoute and holds
 * the trackers and adjust-trackers screens.
 */
package unnamed

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation

internal fun NavGraphBuilder.addNavGraph(
    handleNavigationEvent: (NavigationEvent) -> Unit,
    getBackStackEntry: (NavigationRoute2) -> NavBackStackEntry,
) {
    // Both screens share the caller's event handler and back-stack lookup.
    navigation<TrackersNavigationRoute>(
        startDestination = TrackersRoute,
    ) {
        trackersScreen(
            handleNavigationEvent = handleNavigationEvent,
            getBackStackEntry = getBackStackEntry,
        )

        adjustTrackersScreen(
            handleNavigationEvent = handleNavigationEvent,
            getBackStackEntry = getBackStackEntry,
        )
    }
}
