/*
 * Returns the host activity's view model store, read on each call; requireActivity throws if the
 * fragment is detached.
 */
package gr.dorberen.store.ui.lobby

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

public class ActivityViewModelStore(
    private val activity: Fragment,
) : Function0<ViewModelStore> {
    public override fun invoke(): ViewModelStore = activity.requireActivity().viewModelStore
}
