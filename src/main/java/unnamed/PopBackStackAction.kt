/*
 * Pops the top back stack entry on each call and discards popBackStack's Boolean result.
 */
package unnamed

import androidx.navigation.NavController

internal class PopBackStackAction(
    private val navigationHost: NavController,
) : Function0<Unit> {
    override fun invoke() {
        navigationHost.popBackStack()
    }
}
