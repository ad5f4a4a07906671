/*
 * Acts as a composable content lambda whose invoke forwards to renderDestination, which calls the
 * navigator's showCompetitionDialog.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

class LiveGraphContent03(
    private val navigator: SportsNavigator,
) : @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit {
    @Composable
    fun renderDestination(
        scope: AnimatedVisibilityScope,
        navStack: NavBackStackEntry,
    ) {
        // Only the back stack entry is passed on; this class takes no offset and drops the
        // animation scope.
        navigator.showCompetitionDialog(navStack)
    }

    @Composable
    override fun invoke(p1: AnimatedVisibilityScope, p2: NavBackStackEntry) {
        renderDestination(p1, p2)
    }
}
