/*
 * Navigation destination body: it reports false through onVisibilityChange and then has the sports
 * navigator draw the live screen for the received back stack entry and the stored padding.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

class AllGraphStackFalseScreen(
    val onVisibilityChange: (Boolean) -> Unit,
    val sportsNavigator: SportsNavigator,
    val padding: Float
) : Function4<vf, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: vf,
        navStack: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // This runs before the live screen content on every invocation.
        onVisibilityChange(false)
        with(sportsNavigator){
            showLiveScreen(navStack, padding)
        }
    }
}
