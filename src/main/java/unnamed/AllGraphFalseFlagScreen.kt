/*
 * Start destination of the "All" graph. Each invocation reports false to the visibility callback,
 * then composes the all screen with the stored bottom padding; the back stack entry is not read.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

/**
 * "All" graph start destination: clears the visibility flag and renders the all screen.
 */
internal class AllGraphFalseFlagScreen(
    private val updateVisibility: (Boolean) -> Unit,
    private val navigator: SportsNavigator,
    private val bottomPadding: Float,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        navStack: NavBackStackEntry,
        composer: Composer?,
        changed: Int,
    ): Unit {
        updateVisibility.invoke(false)
        // Passes 0 rather than a shifted mask because no argument of this call comes from invoke's
        // parameters, apart from the composer.
        navigator.allScreen(padding = bottomPadding, composer = composer, changed = 0)
        return Unit
    }
}
