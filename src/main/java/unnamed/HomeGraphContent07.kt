/*
 * Acts as a composable content lambda for a navigation destination: invoke forwards both arguments
 * to renderDestination, which calls the navigator's CalendarScreen.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

class HomeGraphContent07(
    private val navigator: SportsNavigator,
    private val offset: Float,
) : @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit {
    @Composable
    fun renderDestination(
        scope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Both parameters go unused; the call gets null plus the offset stored when this instance
        // was built.
        navigator.CalendarScreen(null, offset)
    }

    @Composable
    override fun invoke(p1: AnimatedVisibilityScope, p2: NavBackStackEntry) {
        renderDestination(p1, p2)
    }
}
