/*
 * Builds navigation options: launchSingleTop follows the flag, and a non-null popUpToRoute pops
 * back to the prefixed route, keeping it.
 */
package unnamed

import androidx.navigation.NavOptionsBuilder

internal class NavigateToRouteWithPopUp(private val flag: Boolean, private val popUpToRoute: String?, private val routePrefix: String) : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(builder: NavOptionsBuilder) {
        configure(builder)
    }
    fun configure(navigate: NavOptionsBuilder) {
        navigate.launchSingleTop = flag
        // With popUpToRoute null no popUpTo is applied; prefix a/ and b give a/b.
        popUpToRoute?.let {
            navigate.popUpTo("$routePrefix$it", PopUpToNonInclusive)
        }
    }
}
