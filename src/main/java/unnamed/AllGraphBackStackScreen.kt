/*
 * Renders the web view destination of the "All" graph, passing the back stack entry and the stored
 * bottom padding. Unlike most sibling destinations, it calls no visibility callback.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

/**
 * "All" graph destination that renders the web view screen without touching the
 * visibility flag.
 */
internal class AllGraphBackStackScreen(
    private val navigator: SportsNavigator,
    private val bottomPadding: Float,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        navStack: NavBackStackEntry,
        composer: Composer?,
        changed: Int,
    ): Unit {
        // Bits 4 to 6 of the incoming mask move down to bits 1 to 3 and the rest is cleared:
        // changed = 20 gives 20 shr 3 = 2, and 2 and 14 = 2.
        navigator.WebViewScreen(
            navStack = navStack,
            padding = bottomPadding,
            composer = composer,
            changed = changed shr 3 and 0xe
        )
        return Unit
    }
}
