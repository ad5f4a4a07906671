/*
 * Virtuals graph destination that composes the search screen, ignoring the back stack entry and
 * the padding.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

/**
 * Virtuals graph destination that renders the search screen.
 */
internal class VirtualsGraphDefaultScreen(
    private val navigator: SportsNavigator,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        navStack: NavBackStackEntry,
        composer: Composer?,
        changed: Int,
    ): Unit {
        // The mask is 0 because the composer is the only argument taken from invoke.
        navigator.SearchScreen(composer = composer, changed = 0)
        return Unit
    }
}
