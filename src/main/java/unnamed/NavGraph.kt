package unnamed

import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation

internal fun NavGraphBuilder.addNavGraph(
    handleNavigationEvent: (NavigationEvent) -> Unit,
    getBackStackEntry: (NavigationRoute2) -> Oa3,
) {
    // Nested graph that starts on Trackers. Both screens share the same navigation event handler
    // and back stack lookup.
    navigation<TrackersNavigationRoute>(
        startDestination = TrackersNavigationRoute.Trackers,
    ) {
        trackersScreen(
            navigation = this,
            navigationEventHandler = handleNavigationEvent,
            getBackStackEntry = getBackStackEntry,
        )

        adjustTrackersScreen(
            navigation = this,
            navigationEventHandler = handleNavigationEvent,
            getBackStackEntry = getBackStackEntry,
        )
    }
}
