/*
 * Sets navigation options to pop back to the start destination with state saved, reuse a
 * destination already on top, and restore saved state.
 */
package unnamed

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination

class NavigateToMatchPopUpE(private val navController: NavController) :
    (NavOptionsBuilder) -> Unit {
    fun navigateWithPopUp(sheetConfig: NavOptionsBuilder) {
        // findStartDestination descends nested graphs, so the pop target is a real destination.
        sheetConfig.popUpTo(navController.graph.findStartDestination().id, PopUpToInclusiveConfigE)
        sheetConfig.launchSingleTop = true
        sheetConfig.restoreState = true
    }

    override fun invoke(sheetConfig: NavOptionsBuilder) = navigateWithPopUp(sheetConfig)
}
