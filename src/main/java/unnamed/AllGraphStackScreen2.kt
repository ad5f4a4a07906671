/*
 * Shows the next-24h coupon screen for a back stack entry in the "All" graph, with the stored
 * bottom padding. Each invocation first reports true to the visibility callback.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

/**
 * "All" graph destination: sets the visibility flag and renders the next-24h coupon screen.
 */
internal class AllGraphStackScreen2(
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
        // An incoming mask of 0 stays 0, so the callee then gets no change information for its
        // first argument slot.
        navigator.Next24hCouponScreen(navStack = navStack, padding = bottomPadding, composer = composer, changed = changed shr 3 and 0xe)
        return Unit
    }
}
