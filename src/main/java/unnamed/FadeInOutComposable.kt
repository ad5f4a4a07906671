/*
 * Registers a typed navigation destination whose screen fades over 400 ms on enter and exit, for
 * push and pop alike.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/** A destination of route class [T] that fades in and out, and back on pop. */
inline fun <reified T : Any> NavGraphBuilder.fadeInOutComposable(
    noinline content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    // composable<T> gets its route from the reified type, and all four transitions share
    // tween(400) so they look the same.
    composable<T>(
        enterTransition = { fadeIn(tween(400)) },
        exitTransition = { fadeOut(tween(400)) },
        popEnterTransition = { fadeIn(tween(400)) },
        popExitTransition = { fadeOut(tween(400)) },
        content = content
    )
}
