package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

/**
 * Virtuals graph destination: reads the virtual sport name from the navigation arguments
 * (empty when missing) and renders the virtuals racing screen.
 */
internal class VirtualsGraphSportNameScreen(
    private val navigator: SportsNavigator,
    private val bottomPadding: Float,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        navStack: NavBackStackEntry,
        composer: Composer?,
        changed: Int,
    ): Unit {
        // Same key as the sport bundle destination; a null bundle or missing key yields an empty
        // string.
        val sportId = navStack.arguments?.getString("virtualSportName") ?: ""
        // changed = 0 makes the callee compare padding and sportId itself.
        navigator.showVirtualsRacingScreen(
            padding = bottomPadding,
            sportId = sportId,
            composer = composer,
            changed = 0
        )
        return Unit
    }
}
