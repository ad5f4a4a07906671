/*
 * Hosts a Compose store locator screen inside a view-binding fragment and turns the view model's
 * LiveData events into navigation, browser and map actions. The view model lives in the store
 * locator graph's back stack entry, so it is shared across that graph rather than owned by this
 * fragment. onViewCreated sets the Compose content first, then registers observers tied to the
 * view lifecycle.
 */
package gr.dorberen.store.ui.opapplay.storelocator

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import timber.log.Timber
import unnamed.AppColors
import unnamed.AppTheme
import unnamed.BaseBindingFragment
import unnamed.R
import unnamed.StoreLocatorBinding
import unnamed.StoreLocatorScreen
import unnamed.ThemeMode
import unnamed.ViewModelLazies
import unnamed.navigateToAction
import unnamed.openGoogleMapsNavigation
import unnamed.openUrlInBrowserFromContext

class OpapPlayStoreLocatorFragment : BaseBindingFragment<StoreLocatorBinding>() {

    // Scoped to the store locator graph's back stack entry, built with this fragment's factory
    private val viewModel: Lazy<OpapPlayStoreLocatorViewModel> = run {
        // Lazy so getBackStackEntry runs only on first access, once a NavController is reachable;
        // it throws if the graph is not on the back stack.
        val backStackEntry = lazy { findNavController().getBackStackEntry(R.id.storeLocatorGraph) }
        // Store and creation extras come from the graph entry, while the factory comes from this
        // fragment.
        ViewModelLazies.create(
            this,
            OpapPlayStoreLocatorViewModel::class,
            { backStackEntry.value.viewModelStore },
            { backStackEntry.value.defaultViewModelCreationExtras },
            { defaultViewModelProviderFactory }
        )
    }

    fun isFullScreen(): Boolean = true
    override fun getStatusBarType(): ThemeMode = ThemeMode.DARK
    override fun getStatusBarColorRes(): Int? = AppColors.statusBar
    override fun getNavigationBarColorRes(): Int? = AppColors.navigationBar

    override fun createBinding(): StoreLocatorBinding = StoreLocatorBinding.inflate(layoutInflater)

    override fun onResume() {
        super.onResume()
        Timber.tag(OpapPlayStoreLocatorFragment::class.simpleName.toString()).d("onResume")
    }

    override fun onStart() {
        super.onStart()
        Timber.tag(OpapPlayStoreLocatorFragment::class.simpleName.toString()).d("onStart")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        val composeView = getBinding().composeView
        composeView.setContent {
            // Disposing with the view lifecycle stops the composition from outliving the view
            // while the fragment sits on the back stack.
            composeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(this.viewLifecycleOwner)
            )
            AppTheme {
                StoreLocatorScreen(viewModel.value)
            }
        }
    }

    private fun observeViewModel() {
        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, so
        // recreating the view does not stack duplicate callbacks.
        with(viewModel.value) {
            navigation.observe(viewLifecycleOwner, ::navigate)
            // refreshEvent carries Unit, so any emission pops this screen.
            refreshEvent.observe(viewLifecycleOwner, ::navigateUp)
            storeId.observe(viewLifecycleOwner, ::showExternalBrowser)
            storeLocation.observe(viewLifecycleOwner, ::showGoogleMaps)
        }
    }

    private fun navigate(direction: NavDirections) {
        findNavController().navigateToAction(direction)
    }

    private fun navigateUp(@Suppress("UNUSED_PARAMETER") unused: Unit) {
        findNavController().navigateUp()
    }

    private fun showExternalBrowser(storeId: String) {
        // The id is inserted unescaped into the path, so an id of 42 makes the path end in
        // /Store/42.
        val url = String.format("https://stores.example/Store/%s", storeId)
        // When the fragment is detached, activity is null and nothing opens.
        activity?.openUrlInBrowserFromContext(url)
    }

    private fun showGoogleMaps(coordinates: Pair<Double, Double>) {
        activity?.openGoogleMapsNavigation(
            coordinates.first,
            coordinates.second,
        )
    }
}
