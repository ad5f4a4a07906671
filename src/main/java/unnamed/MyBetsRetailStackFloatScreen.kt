/*
 * Destination in the "My Bets" retail graph that shows the sport screen for a back stack entry,
 * with the stored bottom padding and no visibility update.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

/**
 * "My Bets" retail graph destination that renders the sport screen.
 */
internal class MyBetsRetailStackFloatScreen(
    private val navigator: SportsNavigator,
    private val bottomPadding: Float,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        navStack: NavBackStackEntry,
        composer: Composer?,
        changed: Int,
    ): Unit {
        // Only bits 1 to 3 of the shifted mask pass through: changed = 72 gives 9, and 9 and 14 =
        // 8.
        navigator.sportScreen(
            navStack = navStack,
            padding = bottomPadding,
            composer = composer,
            changed = changed shr 3 and 0xe
        )
        return Unit
    }
}
