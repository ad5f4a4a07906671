/*
 * Hosts the promos Compose screen in a full-screen fragment and connects it to two view models.
 * The promos list comes from the splash graph's shared view model and is passed into the
 * fragment's own view model. Navigation and URL events from the fragment's view model become
 * navigation-controller actions and browser launches. onViewCreated sets up the Compose content
 * first and then attaches the observers.
 */
package gr.dorberen.store.ui.splash.promos

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import gr.dorberen.store.ui.splash.SplashViewModel
import unnamed.AppTheme
import unnamed.BaseFragment
import unnamed.FragmentPromosBinding
import unnamed.PromosScreen
import unnamed.R
import unnamed.ThemeMode
import unnamed.getStatusBarHeight
import unnamed.launchUrl
import unnamed.navigateToAction

class PromosFragment : BaseFragment<FragmentPromosBinding>() {

    override val isFullscreen: Boolean
        get() = true

    override fun createBinding(): FragmentPromosBinding = FragmentPromosBinding.inflate(layoutInflater)

    override val statusBarType: ThemeMode
        get() = ThemeMode.LIGHT

    /**
     * Scoped to this fragment. The Compose screen is given this same instance, so anything it sets
     * on it reaches the observers registered in observeViewModel.
     */
    val promosViewModel: PromosViewModel by viewModels()

    // Shared with the splash screen through the navigation graph's back stack entry
    private val splashViewModel: SplashViewModel by navGraphViewModels(R.id.splash_graph) {
        // Builds the splash view model with the fragment's default factory. The instance lasts as
        // long as the splash_graph back stack entry.
        defaultViewModelProviderFactory
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        binding.composeView.apply {
            // Keep the content below the status bar
            setPadding(paddingLeft, getStatusBarHeight(resources), paddingRight, paddingBottom)
            setContent {
                AppTheme {
                    PromosScreen(viewModel = this@PromosFragment.promosViewModel)
                }
            }
        }
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so a
        // recreated view does not register duplicates.
        promosViewModel.navigation.observe(viewLifecycleOwner, ::navigate)
        promosViewModel.browserUrl.observe(viewLifecycleOwner, ::navigateBrowserUI)
        // Each promos list the splash view model publishes is handed to getPromos for mapping. A
        // value it already holds is delivered once this view's lifecycle is started.
        splashViewModel.promos.observe(viewLifecycleOwner, promosViewModel::getPromos)
    }

    private fun navigate(directions: NavDirections) {
        findNavController().navigateToAction(directions)
    }

    private fun navigateBrowserUI(url: String) {
        // activity is null once the fragment is detached, and then the URL is not opened.
        activity?.launchUrl(url)
    }
}
