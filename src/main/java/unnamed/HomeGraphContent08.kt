/*
 * Acts as a composable content lambda whose invoke forwards to renderDestination, which calls the
 * navigator's eventScreen with the entry, offset and a boolean State.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry

class HomeGraphContent08(
    private val navigator: SportsNavigator,
    private val offset: Float,
    private val state: State<Boolean>,
) : @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit {
    @Composable
    fun renderDestination(
        scope: AnimatedVisibilityScope,
        navStack: NavBackStackEntry,
    ) {
        // The State object is handed on rather than its value, so this wrapper never reads it and
        // is not recomposed when it changes.
        navigator.eventScreen(navStack, offset, state)
    }

    @Composable
    override fun invoke(p1: AnimatedVisibilityScope, p2: NavBackStackEntry) {
        renderDestination(p1, p2)
    }
}
