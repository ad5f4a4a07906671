/*
 * Navigation destination body: it reports false through onVisibilityChange and then has the sports
 * navigator draw its home screen with the stored padding.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

class AllGraphFalseScreen(
    val onVisibilityChange: (Boolean) -> Unit,
    val sportsNavigator: SportsNavigator,
    val padding: Float
) : Function4<vf, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: vf,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // This runs on every invocation, before the home screen content is emitted.
        onVisibilityChange(false)
        with(sportsNavigator){
            homeScreen(padding)
        }
    }
}
