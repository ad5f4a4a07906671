package gr.dorberen.store.ui.draws.kino.pastdraw

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/*
    Supplies the default view model factory of the fragment's hosting activity.
 */
internal class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    /**
     * Used with the activity store so the activity-scoped model is created by the activity's own
     * factory.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
