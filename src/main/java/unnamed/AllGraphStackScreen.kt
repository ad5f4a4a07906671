/*
 * Navigation destination body: it reports true through onVisibilityChange and then has the sports
 * navigator draw the region competitions screen for the received back stack entry.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

class AllGraphStackScreen(
    val onVisibilityChange: (Boolean) -> Unit,
    val sportsNavigator: SportsNavigator,
    val padding: Float,
) : Function4<vf, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: vf,
        navStack: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // This runs on every invocation, before the screen is drawn.
        onVisibilityChange(true)
        with(sportsNavigator){
            RegionCompetitionsScreen(navStack, padding)
        }
    }
}
