/*
 * Destination in the "My Bets" retail graph that shows the competition screen for a back stack
 * entry, with the stored bottom padding and no visibility update.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

/**
 * "My Bets" retail graph destination that renders the competition screen.
 */
internal class MyBetsRetailItemScreen(
    private val navigator: SportsNavigator,
    private val bottomPadding: Float,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        navStack: NavBackStackEntry,
        composer: Composer?,
        changed: Int,
    ): Unit {
        // Bits 4 to 6 of the mask move to bits 1 to 3: changed = 56 gives 7, and 7 and 14 = 6.
        navigator.showCompetitionScreen(
            navStack = navStack,
            padding = bottomPadding,
            composer = composer,
            changed = changed shr 3 and 0xe
        )
        return Unit
    }
}
