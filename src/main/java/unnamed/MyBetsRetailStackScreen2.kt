/*
 * Destination in the "My Bets" retail graph that shows the event screen for a back stack entry. It
 * forwards the stored ValueProvider2 of Boolean as toolbarVisible and makes no visibility update.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

/**
 * "My Bets" retail graph destination that renders the event screen.
 */
internal class MyBetsRetailStackScreen2(
    private val navigator: SportsNavigator,
    private val bottomPadding: Float,
    private val cancelLayoutChange: ValueProvider2<Boolean>,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        navStack: NavBackStackEntry,
        composer: Composer?,
        changed: Int,
    ): Unit {
        // The cancelLayoutChange provider is forwarded as an object, and nothing is read from it
        // here. The mask keeps bits 1 to 3 after a three-bit shift, for example 16 gives 2.
        navigator.eventScreen(
            navStack = navStack,
            padding = bottomPadding,
            toolbarVisible = cancelLayoutChange,
            composer = composer,
            changed = changed shr 3 and 0xe
        )
        return Unit
    }
}
