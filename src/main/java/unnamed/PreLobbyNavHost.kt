/*
 * Hosts the pre-lobby Compose navigation graph with its own controller and sends the screens'
 * NavigationEvents through one handler. Back-stack pops, safe navigation and route navigation go
 * to that controller. Navigate-up, direction, destination-id and back-with-result events go to the
 * caller's callbacks. The request key and pop destination id reach the screens through
 * LocalPreLobbyContext, and the graph builders also get a resolver for back stack entries.
 */
package unnamed

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

@Composable
fun PreLobbyNavHost(
    startDestination: NavigationRoute2,

    // External Hooks
    requestKey: String,
    popDestinationRes: Int,
    navigateUp: () -> Unit,
    safeNavigateToDirection: (NavDirections) -> Unit,
    safeNavigateToDestination: (Int, Bundle?, NavOptions?) -> Unit,
    onNavigateBackWithResult: (String, Bundle, Int) -> Unit
) {
    // The controller is remembered across recompositions, so the back stack survives, and every
    // handler below uses this same controller.
    val navController = rememberNavController()

    // Routes each navigation command to the controller or to the external hooks
    val handleEvent: (NavigationEvent) -> Unit = { event ->
        when (event) {
            // PopBackStack pops this host's own stack, while NavigateUp goes to the caller's
            // callback instead.
            NavigationEvent.PopBackStack -> navController.popBackStack()
            NavigationEvent.NavigateUp -> navigateUp()
            is NavigationEvent.NavigateSafe -> navController.navigateSafe(event.navigationState)
            is NavigationEvent.NavigateToRoute -> navController.navigateToRoute(event.route)
            is NavigationEvent.NavigateToAction -> safeNavigateToDirection(event.direction)
            is NavigationEvent.NavigateToDestination -> safeNavigateToDestination(event.destinationId, event.args, event.options)
            is NavigationEvent.NavigateBackWithResult -> onNavigateBackWithResult(event.key, event.result, event.id)
            is NavigationEvent.None -> {
            }
        }
    }

    // getBackStackEntry throws IllegalArgumentException if the route is not on the back stack, so
    // only routes already navigated to can be resolved.
    val resolveRoute: (NavigationRoute2) -> NavBackStackEntry = { route ->
        navController.getBackStackEntry(route)
    }

    // Makes the request key and destination id available to the graph
    val preLobbyContext = PreLobbyContext(requestKey, popDestinationRes)

    CompositionLocalProvider(LocalPreLobbyContext provides preLobbyContext) {
        NavHost(
            navController = navController,
            startDestination = startDestination
        ) {
            loginScreen(onEvent = handleEvent)
            addNavigationGraph(handleEvent, resolveRoute)
            registerNavigation(handleEvent, resolveRoute)
            otpNavigation(handleEvent)
            addNavGraph(handleEvent, resolveRoute)
            registerRoute(handleEvent)
            quickLoginPinScreen(onEvent = handleEvent)
            commonNavigation(handleEvent)
            changePinScreen(handleEvent)
        }
    }
}
