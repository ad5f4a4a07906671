/*
 * Configures navigation options: launchSingleTop takes the constructor flag, and a non-null pop-up
 * target pops back to the prefixed route while keeping it.
 */
package unnamed

import androidx.navigation.NavOptionsBuilder

internal class NavigateToRouteReplacing(private val flag: Boolean, private val popUpToRoute: String?, private val routePrefix: String) : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(builder: NavOptionsBuilder) {
        configure(builder)
    }
    fun configure(navigate: NavOptionsBuilder) {
        navigate.launchSingleTop = flag
        // Null popUpToRoute skips popUpTo entirely; otherwise prefix sport/ with 5 targets
        // sport/5.
        popUpToRoute?.let {
            navigate.popUpTo("$routePrefix$it", PopUpToNonInclusiveRoute)
        }
    }
}
