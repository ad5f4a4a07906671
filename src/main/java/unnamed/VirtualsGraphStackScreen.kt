/*
 * Virtuals graph destination that shows the web view for a back stack entry, with the stored
 * bottom padding and no visibility update.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

/**
 * Virtuals graph destination that renders the web view screen.
 */
internal class VirtualsGraphStackScreen(
    private val navigator: SportsNavigator,
    private val bottomPadding: Float,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        navStack: NavBackStackEntry,
        composer: Composer?,
        changed: Int,
    ): Unit {
        // Bits 4 to 6 of the incoming mask become bits 1 to 3: changed = 20 gives 2, and 2 and 14
        // = 2.
        navigator.WebViewScreen(
            navStack = navStack,
            padding = bottomPadding,
            composer = composer,
            changed = changed shr 3 and 0xe
        )
        return Unit
    }
}
