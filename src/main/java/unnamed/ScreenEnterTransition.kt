/*
 * Enter transition for navigation destinations: the incoming screen slides toward the start edge,
 * which is in from the right in left-to-right layouts, over a 400 ms tween.
 */
package unnamed

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

object ScreenEnterTransition :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(screenViewComposable: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        return screenViewComposable.slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Start,
            tween(400)
        )
    }
}
