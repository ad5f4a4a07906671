package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween

object ScreenEnterTransition3 : (AnimatedContentScope<BackStackEntry>) -> EnterTransition {
    override fun invoke(
        screenViewComposable: AnimatedContentScope<BackStackEntry>,
    ): EnterTransition {
        return with(screenViewComposable) {
            // The new screen moves leftward, entering from the right edge over 400 ms.
            slideIntoContainer(
                towards = AnimatedContentScope.SlideDirection.Left,
                animationSpec = tween(durationMillis = 400),
            )
        }
    }
}
