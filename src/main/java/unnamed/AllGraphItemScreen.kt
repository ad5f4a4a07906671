/*
 * Shows the outrights screen for a back stack entry in the "All" graph, with the stored bottom
 * padding. It reports true to the visibility callback before composing.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

/**
 * "All" graph destination: sets the visibility flag and renders the outrights screen.
 */
internal class AllGraphItemScreen(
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
        updateVisibility.invoke(true)
        // The and with 14 drops bit 0 of the shifted value: changed = 40 gives 40 shr 3 = 5, and 5
        // and 14 = 4.
        navigator.OutrightsScreen(
            navStack = navStack,
            padding = bottomPadding,
            composer = composer,
            changed = changed shr 3 and 0xe
        )
        return Unit
    }
}
