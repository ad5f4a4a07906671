/*
 * Sets navigation options for a top-level jump: pop back to the graph's start destination while
 * saving its state, reuse an existing copy of the target on top of the stack, and restore state
 * saved earlier.
 */
package unnamed

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavController

class NavigateToGameAction(private val navigator: NavController) : Function1<NavOptionsBuilder, Unit> {
    fun navigateToGame(builder: NavOptionsBuilder) {
        builder.popUpTo(navigator.graph.findStartDestination().id) { saveState = true }
        builder.launchSingleTop = true
        builder.restoreState = true
    }

    override fun invoke(builder: NavOptionsBuilder) {
        navigateToGame(builder)
    }
}
