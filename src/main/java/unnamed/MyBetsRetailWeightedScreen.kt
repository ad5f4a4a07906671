/*
 * Navigation destination body that has the sports navigator draw the my-bets screen with the
 * stored padding and the received back stack entry.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

class MyBetsRetailWeightedScreen(val sportsNavigator: SportsNavigator, val padding: Float) :
    Function4<vf, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: vf,
        navStack: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        with(sportsNavigator){
            // Padding comes before the entry here, the reverse of the order in the live and static
            // page calls.
            MyBetsScreen(padding, navStack)
        }
    }
}
