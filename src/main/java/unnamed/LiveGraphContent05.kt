/*
 * Acts as a composable content lambda for a navigation destination: invoke forwards to
 * renderDestination, which calls the navigator's WebViewScreen.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

class LiveGraphContent05(
    private val navigator: SportsNavigator,
    private val offset: Float,
) : @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit {
    @Composable
    fun renderDestination(
        scope: AnimatedVisibilityScope,
        navStack: NavBackStackEntry,
    ) {
        // The entry goes through unchanged beside the construction-time offset, and the animation
        // scope argument is dropped.
        navigator.WebViewScreen(navStack, offset)
    }

    @Composable
    override fun invoke(p1: AnimatedVisibilityScope, p2: NavBackStackEntry) {
        renderDestination(p1, p2)
    }
}
