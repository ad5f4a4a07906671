package unnamed

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.NavBackStackEntry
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
    safeNavigateToDirection: (NavDirection) -> Unit,
    safeNavigateToDestination: (Int, Bundle, NavOptions) -> Unit,
    onNavigateBackWithResult: (String, Bundle, Int) -> Unit
) {
    // Remembered across recompositions, so this host's back stack is kept.
    val navController = rememberNavController()

    // Routes each navigation command to the controller or to the external hooks
    val handleEvent: (NavigationCommand) -> Unit = { event ->
        when (event) {
            // Back pops only this host's own stack, while NavigateUp is handed to the external
            // hook.
            NavigationCommand.Back -> navController.popBackStack()
            NavigationCommand.NavigateUp -> navigateUp()
            is NavigationCommand.NavigateSafe -> navigateSafe(navController, event.route)
            is NavigationCommand.NavigateToRoute -> navigateToRoute(navController, event.route)
            is NavigationCommand.NavigateToDirection -> safeNavigateToDirection(event.direction)
            is NavigationCommand.NavigateToDestination -> safeNavigateToDestination(event.id, event.args, event.options)
            is NavigationCommand.NavigateBackWithResult -> onNavigateBackWithResult(event.key, event.result, event.id)
        }
    }

    // getBackStackEntry throws IllegalArgumentException when the route is not on the back stack.
    val resolveRoute: (NavigationRoute2) -> NavBackStackEntry = { route ->
        navController.getBackStackEntry(route)
    }

    // Makes the request key and destination id available to the graph
    val preLobbyContext = PreLobbyContext(requestKey, popDestinationRes)

    // The provider wraps NavHost, so every destination below can read LocalPreLobbyContext.
    CompositionLocalProvider(LocalPreLobbyContext provides preLobbyContext) {
        NavHost(
            navController = navController,
            startDestination = startDestination
        ) {
            // Every graph shares handleEvent. startDestination must be one of the routes
            // registered here.
            loginScreen(onEvent = handleEvent)
            NavigationGraphs.addNavigationGraph(this, handleEvent, resolveRoute)
            addPreLobbyScreen(this, handleEvent)
            addPreLobbyRoutes(this, handleEvent)
            addNavGraph(this, handleEvent, resolveRoute)
            registerRoute(this, handleEvent)
            quickLoginPinScreen(onEvent = handleEvent)
            addPreLobbyFlow(this, handleEvent)
            changePinScreen(this, handleEvent)
        }
    }
}
