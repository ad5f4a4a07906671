/*
 * Navigation destination body that has the sports navigator draw the calendar screen with the
 * stored padding.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

class MyBetsRetailDefaultScreen(val sportsNavigator: SportsNavigator, val padding: Float) :
    Function4<vf, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: vf,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // Neither the back stack entry nor any visibility callback is involved; only the padding
        // reaches the screen.
        with(sportsNavigator){
            CalendarScreen(
                padding = padding
            )
        }
    }
}
