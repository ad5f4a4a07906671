/*
 * Hosts the app's Compose navigation graph, starting at SplashNavigationRoute. One handler turns
 * each NavigationEvent into an action: some events act on this host's own controller, and others
 * go to the caller's callbacks. The handler and a back-stack lookup are passed to every graph
 * registered in registerNavGraphs. Each lambda is remembered with its inputs as keys, so NavHost
 * gets the same builder until the controller or a callback changes.
 */
package unnamed

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavDirections
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.navigation.NavBackStackEntry

@Composable
internal fun AppNavHost(
    navigateUp: () -> Unit,
    safeNavigateToDirection: (NavDirections) -> Unit,
    safeNavigateToDestination: (destinationId: Int, args: Bundle?, options: NavOptions?) -> Unit
) {
    val navController: NavHostController = rememberNavController()
    // NavigateUp, NavigateToDestination and NavigateToAction go to the caller's callbacks.
    // NavigateSafe, NavigateToRoute and PopBackStack act on the local navController. The keys make
    // sure a new callback from the caller replaces the captured one and is not left stale.
    val onEvent: (NavigationEvent) -> Unit = remember(
        navController,
        navigateUp,
        safeNavigateToDirection,
        safeNavigateToDestination
    ) {
        { navigationEvent: NavigationEvent ->
            when (navigationEvent) {
                NavigationEvent.NavigateUp -> navigateUp()
                is NavigationEvent.NavigateSafe -> {
                    navController.navigateSafe(navigationEvent.navigationState)
                }

                is NavigationEvent.NavigateToRoute -> {
                    navController.navigateToRoute(navigationEvent.route)
                }

                is NavigationEvent.NavigateToDestination -> safeNavigateToDestination(
                    navigationEvent.destinationId,
                    navigationEvent.args,
                    navigationEvent.options
                )

                is NavigationEvent.NavigateToAction -> safeNavigateToDirection(navigationEvent.direction)
                is NavigationEvent.None -> {
                }

                NavigationEvent.PopBackStack -> navController.popBackStack()

                // Results go back only through PreLobbyNavHost, whose host receives them.
                is NavigationEvent.NavigateBackWithResult -> {
                }
            }
        }
    }

    // Looks up the back-stack entry for a typed route on this host's controller. Navigation throws
    // if that route is not currently on the back stack, so callers may only ask for routes already
    // navigated to.
    val getBackStackEntry = remember(navController) {
        { route: NavigationRoute2 -> navController.getBackStackEntry(route) }
    }
    // Rebuilt only when onEvent or the lookup changes, which in turn follow the controller and
    // callbacks.
    val registerGraphs = remember(onEvent, getBackStackEntry) {
        { navGraphBuilder: NavGraphBuilder ->
            navGraphBuilder.registerNavGraphs(onEvent, getBackStackEntry)
        }
    }

    NavHost(
        navController = navController,
        startDestination = SplashNavigationRoute,
        builder = registerGraphs
    )
}

/**
 * Every graph gets the same event handler. Four of them, splash, register, addNavGraph and
 * addNavigationGraph, also get the back-stack lookup.
 */
private fun NavGraphBuilder.registerNavGraphs(
    onEvent: (NavigationEvent) -> Unit,
    getBackStackEntry: (route: NavigationRoute2) -> NavBackStackEntry,
) {
    splashNavigation(onEvent, getBackStackEntry)
    loginScreen(onEvent)
    registerNavigation(onEvent, getBackStackEntry)
    otpNavigation(onEvent)
    commonNavigation(onEvent)
    addNavGraph(onEvent, getBackStackEntry)
    addNavigationGraph(onEvent, getBackStackEntry)
    registerRoute(onEvent)
    quickLoginPinScreen(onEvent)
}
