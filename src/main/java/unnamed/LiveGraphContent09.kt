/*
 * Acts as a composable content lambda for a navigation destination: invoke forwards to
 * renderDestination, which calls the navigator's showLiveScreen.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

class LiveGraphContent09(
    private val navigator: SportsNavigator,
    private val offset: Float,
) : @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit {
    @Composable
    fun renderDestination(
        scope: AnimatedVisibilityScope,
        navStack: NavBackStackEntry,
    ) {
        // The back stack entry is forwarded with the construction-time offset, while the animation
        // scope is ignored.
        navigator.showLiveScreen(navStack, offset)
    }

    @Composable
    override fun invoke(p1: AnimatedVisibilityScope, p2: NavBackStackEntry) {
        renderDestination(p1, p2)
    }
}
