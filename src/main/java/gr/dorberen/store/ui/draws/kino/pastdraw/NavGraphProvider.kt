package gr.dorberen.store.ui.draws.kino.pastdraw

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

/*
    Resolves the back stack entry of the navigation graph with the given id.
 */
internal class NavGraphProvider(private val fragment: Fragment, private val id: Int) : () -> NavBackStackEntry {
    /**
     * getBackStackEntry throws IllegalArgumentException when no entry with this id is on the back
     * stack, so call only while that graph is present.
     */
    override fun invoke(): NavBackStackEntry = fragment.findNavController().getBackStackEntry(id)
}
