package unnamed

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination

/** Pops up to the graph's start destination (inclusive) and sets both navigate flags. */
class NavigateAnimatedStack(
    private val navController: NavController,
) : (SheetConfig) -> Unit {
    override fun invoke(p1: SheetConfig) {
        // findStartDestination follows nested graphs, so inclusive pops through that leaf start
        // destination.
        p1.popUpTo(navController.graph.findStartDestination().id) { inclusive = true }
        p1.flag(true)
        p1.stackFlag(true)
    }
}
