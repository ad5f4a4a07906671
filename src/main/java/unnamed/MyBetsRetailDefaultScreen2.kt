/*
 * Destination in the "My Bets" retail graph that composes the search screen. It reads neither the
 * back stack entry nor any visibility callback.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

/**
 * "My Bets" retail graph destination that renders the search screen.
 */
internal class MyBetsRetailDefaultScreen2(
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
