/*
 * Shows the tournaments dialog for a back stack entry in the "All" graph. Every invocation first
 * reports true to the visibility callback, so the flag is set before the dialog composes.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

/**
 * "All" graph destination: sets the visibility flag and renders the tournaments dialog screen.
 */
internal class AllGraphBundleScreen(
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
        // The mask is shifted and masked as in the other graph screens: changed = 127 gives 15,
        // and 15 and 14 = 14.
        navigator.TournamentsDialogScreen(navStack = navStack, composer = composer, changed = changed shr 3 and 0xe)
        return Unit
    }
}
