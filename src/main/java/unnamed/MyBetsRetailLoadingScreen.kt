/*
 * Navigation destination body that has the sports navigator draw its home screen with the stored
 * padding.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

class MyBetsRetailLoadingScreen(val sportsNavigator: SportsNavigator, val padding: Float) :
    Function4<vf, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: vf,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // Unlike AllGraphFalseScreen, this does not report visibility first.
        with(sportsNavigator){
            homeScreen(padding)
        }
    }
}
