/*
 * Supplies creation extras for an activity-scoped view model: extras from the given producer win,
 * and otherwise the host activity's defaults are used.
 */
package gr.dorberen.store.ui.lobby

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

public class ActivityCreationExtras(
    private val extrasProducer: Function0<CreationExtras>?,
    private val activity: Fragment,
) : Function0<CreationExtras> {
    /**
     * requireActivity throws if the fragment is not attached, so call this only while it is
     * attached.
     */
    public override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.requireActivity().defaultViewModelCreationExtras
}
