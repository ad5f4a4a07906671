/*
 * Sets launchSingleTop from the flag and, when given a target, pops back to routePrefix plus that
 * target, not removing it.
 */
package unnamed

import androidx.navigation.NavOptionsBuilder

internal class NavigateToRouteSaving(private val flag: Boolean, private val popUpToRoute: String?, private val routePrefix: String) : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(builder: NavOptionsBuilder) {
        configure(builder)
    }
    fun configure(navigate: NavOptionsBuilder) {
        navigate.launchSingleTop = flag
        // Null target leaves the back stack alone; prefix home/ with x pops to home/x.
        popUpToRoute?.let {
            navigate.popUpTo("$routePrefix$it", PopUpToNonInclusiveSaved)
        }
    }
}
