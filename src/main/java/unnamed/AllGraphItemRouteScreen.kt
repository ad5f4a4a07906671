/*
 * Shows the competition screen for a back stack entry in the "All" graph, with the stored bottom
 * padding. Each invocation first reports true to the visibility callback.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

/**
 * "All" graph destination: sets the visibility flag and renders the competition screen.
 */
internal class AllGraphItemRouteScreen(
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
        // Bits 4 to 6 of the incoming mask become bits 1 to 3 here: changed = 48 gives 48 shr 3 =
        // 6, and 6 and 14 = 6.
        navigator.showCompetitionScreen(
            navStack = navStack,
            padding = bottomPadding,
            composer = composer,
            changed = changed shr 3 and 0xe
        )
        return Unit
    }
}
