package unnamed

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination

/** Pops up to the graph's start destination (inclusive) and sets both navigate flags. */
class NavigateRestoreStack(
    private val navController: NavController,
) : (SheetConfig) -> Unit {
    override fun invoke(p1: SheetConfig) {
        // The pop is set before both flags; inclusive also removes the start destination itself
        // from the stack.
        p1.popUpTo(navController.graph.findStartDestination().id) { inclusive = true }
        p1.flag(true)
        p1.stackFlag(true)
    }
}
