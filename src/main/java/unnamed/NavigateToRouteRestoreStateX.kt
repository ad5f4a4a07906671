/*
 * Sets navigation options that pop up to the graph's start destination with PopUpToInclusiveX,
 * launch single-top and restore saved state; the start destination is looked up again on each
 * call.
 */
package unnamed

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

internal class NavigateToRouteRestoreStateX(
    private val navigator: NavHostController,
) : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.popUpTo(navigator.graph.findStartDestination().id, PopUpToInclusiveX)
        navigate.launchSingleTop = true
        navigate.restoreState = true
    }
}
