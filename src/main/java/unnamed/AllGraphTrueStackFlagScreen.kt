/*
 * Shows the sport screen for a back stack entry in the "All" graph, with the stored bottom
 * padding. It reports true to the visibility callback on every invocation before composing.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

/**
 * "All" graph destination: sets the visibility flag and renders the sport screen.
 */
internal class AllGraphTrueStackFlagScreen(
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
        // Forwards the mask shifted right three bits and masked to bits 1 to 3: changed = 24 gives
        // 3, and 3 and 14 = 2.
        navigator.sportScreen(
            navStack = navStack,
            padding = bottomPadding,
            composer = composer,
            changed = changed shr 3 and 0xe
        )
        return Unit
    }
}
