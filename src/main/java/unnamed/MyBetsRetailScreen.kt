/*
 * Navigation destination body that has the sports navigator show the competition dialog for the
 * received back stack entry.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

class MyBetsRetailScreen(val sportsNavigator: SportsNavigator) :
    Function4<vf, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: vf,
        navStack: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // No padding is stored or passed; the entry is the only input.
        with(sportsNavigator){
            showCompetitionDialog(navStack)
        }
    }
}
