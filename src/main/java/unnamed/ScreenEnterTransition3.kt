/*
 * Supplies a navigation enter transition in which the entering screen slides in towards the left
 * over 400 ms. Because it is an object, every use shares a single function instance.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

object ScreenEnterTransition3 : (AnimatedContentScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(
        screenViewComposable: AnimatedContentScope<NavBackStackEntry>,
    ): EnterTransition {
        // The with block makes the scope the receiver, which is what lets slideIntoContainer
        // resolve.
        return with(screenViewComposable) {
            slideIntoContainer(
                towards = AnimatedContentScope.SlideDirection.Left,
                animationSpec = tween(durationMillis = 400),
            )
        }
    }
}
