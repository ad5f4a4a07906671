/*
 * Acts as a composable content lambda whose invoke forwards to renderDestination, which calls the
 * navigator's homeScreen.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

class HomeGraphContent03(
    private val navigator: SportsNavigator,
    private val offset: Float,
) : @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit {
    @Composable
    fun renderDestination(
        scope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Only offset reaches the screen; the scope and the back stack entry are dropped, so no
        // route arguments are passed on.
        navigator.homeScreen(offset)
    }

    @Composable
    override fun invoke(p1: AnimatedVisibilityScope, p2: NavBackStackEntry) {
        renderDestination(p1, p2)
    }
}
