/*
 * Acts as a composable content lambda whose invoke forwards to renderDestination, which calls the
 * navigator's homeScreen.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

class HomeGraphContent04(
    private val navigator: SportsNavigator,
    private val offset: Float,
) : @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit {
    @Composable
    fun renderDestination(
        scope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Both the animation scope and the back stack entry are ignored; the screen receives just
        // the offset fixed at construction.
        navigator.homeScreen(offset)
    }

    @Composable
    override fun invoke(p1: AnimatedVisibilityScope, p2: NavBackStackEntry) {
        renderDestination(p1, p2)
    }
}
