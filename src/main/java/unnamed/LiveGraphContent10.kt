/*
 * Acts as a composable content lambda for a navigation destination: invoke forwards to
 * renderDestination, which calls the navigator's showLiveScreen.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

class LiveGraphContent10(
    private val navigator: SportsNavigator,
    private val offset: Float,
) : @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit {
    @Composable
    fun renderDestination(
        scope: AnimatedVisibilityScope,
        navStack: NavBackStackEntry,
    ) {
        // The entry goes through with the offset fixed when this instance was built; the scope is
        // left unused.
        navigator.showLiveScreen(navStack, offset)
    }

    @Composable
    override fun invoke(p1: AnimatedVisibilityScope, p2: NavBackStackEntry) {
        renderDestination(p1, p2)
    }
}
