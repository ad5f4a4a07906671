/*
 * Acts as a composable content lambda whose invoke forwards to renderDestination, which calls the
 * navigator's SearchScreen.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

class HomeGraphContent10(
    private val navigator: SportsNavigator,
) : @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit {
    @Composable
    fun renderDestination(
        scope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Nothing from the destination is passed: both the animation scope and the back stack
        // entry are ignored.
        navigator.SearchScreen()
    }

    @Composable
    override fun invoke(p1: AnimatedVisibilityScope, p2: NavBackStackEntry) {
        renderDestination(p1, p2)
    }
}
