/*
 * Navigation destination body that has the sports navigator draw the live screen for the received
 * back stack entry and the stored padding.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

class MyBetsRetailStackScreen(val sportsNavigator: SportsNavigator, val padding: Float) :
    Function4<vf, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: vf,
        navStack: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // This is the same call AllGraphStackFalseScreen makes, but without the visibility report.
        with(sportsNavigator){
            showLiveScreen(navStack, padding)
        }
    }
}
