package gr.dorberen.store.ui.draws.kino.pastdraw

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/*
    Supplies the view model store of the fragment's hosting activity.
 */
internal class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so only
     * invoke this while attached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
