/*
 * Navigation destination body: it reports true through onVisibilityChange and then has the sports
 * navigator draw the multiple-competition screen.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

class AllGraphScreen(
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
        // This runs before the screen content on every invocation.
        onVisibilityChange(true)
        with(sportsNavigator){
            // The same back stack entry this body received is passed on, together with the stored
            // padding.
            MultipleCompetitionScreen(
                padding = padding,
                backStackEntry = backStackEntry,
            )
        }
    }
}
