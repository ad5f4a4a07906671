package unnamed

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The default view-model factories of the app's activities and fragments: Hilt's, which build the
 * view models through the app's component (gr.dorberen.store.StoreComponent).
 */
object ViewModelUtils {

    @JvmStatic
    fun createViewModelFactory(activity: ComponentActivity, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(activity, delegate)

    /** A fragment without a component of its own gets the factory of its activity's component. */
    @JvmStatic
    fun getFragmentFactory(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        if (fragment is GeneratedComponentManager<*>) DefaultViewModelFactories.getFragmentFactory(fragment, delegate)
        else HiltViewModelFactory.createInternal(fragment.requireActivity(), delegate)
}
