/*
 * Nav options block that pops the back stack up to the graph's start destination with
 * ClearBackStackPopUpTo, then calls i and m with true.
 */
package unnamed

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder

class BackStackClearNavigator(val navigator: NavController) : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navOptions: NavOptionsBuilder) {
        with(navOptions) {
            // findStartDestination descends through nested graphs to their innermost start
            // destination.
            popUpTo(navigator.z().findStartDestination().id, ClearBackStackPopUpTo)
            i(true)
            m(true)
        }
    }
}
