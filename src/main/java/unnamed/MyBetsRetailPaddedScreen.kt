/*
 * Navigation destination body that has the sports navigator draw the static page screen for the
 * received back stack entry and stored padding.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

class MyBetsRetailPaddedScreen(val sportsNavigator: SportsNavigator, val padding: Float) :
    Function4<vf, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: vf,
        navStack: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        with(sportsNavigator){
            // The entry comes first and the padding second in this call.
            StaticPageScreen(navStack, padding)
        }
    }
}
