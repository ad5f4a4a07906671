/*
 * Shows the competition dialog for a back stack entry in the "All" graph. Each invocation reports
 * true to the visibility callback before the dialog is composed.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

/**
 * "All" graph destination: sets the visibility flag and renders the competition dialog.
 */
internal class AllGraphDefaultStackScreen(
    private val updateVisibility: (Boolean) -> Unit,
    private val navigator: SportsNavigator,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        navStack: NavBackStackEntry,
        composer: Composer?,
        changed: Int,
    ): Unit {
        updateVisibility.invoke(true)
        // Only bits 1 to 3 survive the shift and mask, so changed = 8 gives 1, and 1 and 14 = 0.
        navigator.showCompetitionDialog(navStack = navStack, composer = composer, changed = changed shr 3 and 0xe)
        return Unit
    }
}
