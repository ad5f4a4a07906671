/*
 * Navigation destination body that has the sports navigator draw the search screen, passing none
 * of its arguments along.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

class LiveGraphScreen(val sportsNavigator: SportsNavigator) : Function4<vf, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: vf,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // No visibility callback is fired here, unlike the AllGraph bodies.
        with(sportsNavigator){
            SearchScreen()
        }
    }
}
