/*
 * Acts as a composable content lambda whose invoke forwards to renderDestination, which calls the
 * navigator's TournamentsDialogScreen.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

class LiveGraphContent12(
    private val navigator: SportsNavigator,
) : @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit {
    @Composable
    fun renderDestination(
        scope: AnimatedVisibilityScope,
        navStack: NavBackStackEntry,
    ) {
        // Only the back stack entry is forwarded; no offset is held here, and the animation scope
        // is ignored.
        navigator.TournamentsDialogScreen(navStack)
    }

    @Composable
    override fun invoke(p1: AnimatedVisibilityScope, p2: NavBackStackEntry) {
        renderDestination(p1, p2)
    }
}
