package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

/**
 * "All" graph destination: sets the visibility flag and renders the calendar screen,
 * leaving its first argument to the callee's default.
 */
internal class AllGraphItemSheet(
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
        // Runs on every composition of this destination, not once per navigation, and always
        // before the calendar renders.
        updateVisibility.invoke(true)
        // changed = 0 leaves every argument's stability unknown, so the callee compares them
        // itself.
        navigator.CalendarScreen(data = null, padding = bottomPadding, composer = composer, changed = 0, defaults = 1)
        return Unit
    }
}
