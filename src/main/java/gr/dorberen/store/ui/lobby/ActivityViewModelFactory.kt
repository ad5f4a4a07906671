/*
 * Returns the host activity's default view model factory, so view models are built against
 * activity scope.
 */
package gr.dorberen.store.ui.lobby

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

public class ActivityViewModelFactory(
    private val activity: Fragment,
) : Function0<ViewModelProvider.Factory> {
    /**
     * Throws through requireActivity when the fragment is detached.
     */
    public override fun invoke(): ViewModelProvider.Factory = activity.requireActivity().defaultViewModelProviderFactory
}
