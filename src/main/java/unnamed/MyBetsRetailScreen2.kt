/*
 * Destination in the "My Bets" retail graph that shows the tournaments dialog for a back stack
 * entry, without touching any visibility flag.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

/**
 * "My Bets" retail graph destination that renders the tournaments dialog screen.
 */
internal class MyBetsRetailScreen2(
    private val navigator: SportsNavigator,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        navStack: NavBackStackEntry,
        composer: Composer?,
        changed: Int,
    ): Unit {
        // The shift and mask keep three bits: changed = 32 gives 4, and 4 and 14 = 4.
        navigator.TournamentsDialogScreen(navStack = navStack, composer = composer, changed = changed shr 3 and 0xe)
        return Unit
    }
}
