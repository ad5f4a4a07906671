/*
 * Finds the back stack entry of the navigation graph graphId through the fragment's nav controller
 * on each call.
 */
package gr.dorberen.store.ui.lobby

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

public class NavGraphProvider(
    private val activity: Fragment,
    private val graphId: Int,
) : Function0<NavBackStackEntry> {
    /**
     * getBackStackEntry throws if that graph is not on the back stack.
     */
    public override fun invoke(): NavBackStackEntry = activity.findNavController().getBackStackEntry(graphId)
}
