package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

/**
 * Virtuals graph destination: reads the virtual sport name and id from the navigation
 * arguments (empty when missing) and renders the virtual sport screen.
 */
internal class VirtualsGraphSportBundleScreen(
    private val navigator: SportsNavigator,
    private val bottomPadding: Float,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        navStack: NavBackStackEntry,
        composer: Composer?,
        changed: Int,
    ): Unit {
        // A null bundle and a missing key both yield an empty string, so neither value is ever
        // null.
        val sportName = navStack.arguments?.getString("virtualSportName") ?: ""
        val virtualId = navStack.arguments?.getString("virtualId") ?: ""
        // virtualSportName is passed as sportId; changed = 0 makes the callee compare every
        // argument.
        navigator.VirtualsSportScreen(
            padding = bottomPadding,
            sportId = sportName,
            virtualId = virtualId,
            composer = composer,
            changed = 0
        )
        return Unit
    }
}
