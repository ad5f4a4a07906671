/*
 * A sealed set of navigation requests, so a host's when over it can cover every case. The object
 * cases carry nothing. The class cases carry a route, an id with optional arguments, a direction,
 * or a result bundle with its key.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions

/**
 * What a Compose screen asks its navigation host to do; AppNavHost and PreLobbyNavHost carry it
 * out.
 */
sealed class NavigationEvent {
    data object NavigateUp : NavigationEvent()

    data object PopBackStack : NavigationEvent()

    data object None : NavigationEvent()

    /**
     * The route's transient pop-up and single-top options travel inside it rather than as separate
     * fields.
     */
    data class NavigateSafe(val navigationState: NavigationRoute2) : NavigationEvent()

    data class NavigateToRoute(val route: String?) : NavigationEvent()

    /**
     * args and options default to null, so an id alone is enough.
     */
    data class NavigateToDestination(
        val destinationId: Int,
        val args: Bundle? = null,
        val options: NavOptions? = null,
    ) : NavigationEvent()

    data class NavigateToAction(val direction: NavDirections) : NavigationEvent()

    data class NavigateBackWithResult(val key: String, val result: Bundle, val id: Int) : NavigationEvent()
}
