/*
 * Shows the event screen for a back stack entry in the "All" graph. It first reports true to the
 * visibility callback, then hands the stored ValueProvider2 of Boolean to the callee as its
 * toolbarVisible argument.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

/**
 * "All" graph destination: sets the visibility flag and renders the event screen.
 */
internal class AllGraphFlagStateScreen(
    private val updateVisibility: (Boolean) -> Unit,
    private val navigator: SportsNavigator,
    private val bottomPadding: Float,
    private val openMoreSheet: ValueProvider2<Boolean>,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        navStack: NavBackStackEntry,
        composer: Composer?,
        changed: Int,
    ): Unit {
        updateVisibility.invoke(true)
        // The provider object itself is forwarded, and no value is read from it here. The change
        // mask keeps bits 1 to 3 after a three-bit right shift, for example 16 gives 2.
        navigator.eventScreen(
            navStack = navStack,
            padding = bottomPadding,
            toolbarVisible = openMoreSheet,
            composer = composer,
            changed = changed shr 3 and 0xe
        )
        return Unit
    }
}
