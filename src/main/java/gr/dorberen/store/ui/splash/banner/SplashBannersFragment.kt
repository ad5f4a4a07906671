/*
 * Shows the banner screen of the splash flow in Compose, driven by a SplashBannersViewModel scoped
 * to this fragment alone. On view creation it places the Compose content below the status bar and
 * asks the view model to load. It then observes the view model's directions for in-app navigation
 * and its URLs, which it opens through the hosting activity.
 */
package gr.dorberen.store.ui.splash.banner

import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import unnamed.FragmentSplashBannersBinding
import unnamed.BaseBindingFragment
import unnamed.ThemeMode
import unnamed.ScaffoldHost
import unnamed.InsetsUtils
import unnamed.BannersScreen
import unnamed.navigateToAction
import unnamed.openUrl

/**
 * Splash banners screen.
 *
 * Shows the banners via Jetpack Compose, navigates to the destinations
 * emitted by the view model and opens the URLs it emits in the browser.
 */
class SplashBannersFragment : BaseBindingFragment<FragmentSplashBannersBinding>() {

    override fun getStatusBarType(): ThemeMode = ThemeMode.LIGHT
    override fun isEdgeToEdge(): Boolean = true

    /**
     * viewModels() scopes the instance to this fragment, so it is not shared with the splash
     * graph's SplashViewModel and it survives configuration changes.
     */
    val viewModel: SplashBannersViewModel by viewModels()

    override fun createBinding(): FragmentSplashBannersBinding {
        return FragmentSplashBannersBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.directions().observe(viewLifecycleOwner) { destination ->
            navigate(destination)
        }

        viewModel.browserUrl().observe(viewLifecycleOwner) { url ->
            navigateBrowserUI(url)
        }
    }

    private fun navigateBrowserUI(url: String) {
        // Skipped when the fragment is no longer attached to an activity.
        activity?.openUrl(url)
    }

    private fun setupViews() {
        binding.composeView.apply {
            // Edge-to-edge drawing puts content under the status bar, so only the top padding is
            // replaced with its height; the other three sides keep their current padding.
            val statusBarTop = InsetsUtils.statusBarHeight(resources)
            setPadding(paddingLeft, statusBarTop, paddingRight, paddingBottom)

            setContent {
                ScaffoldHost {
                    BannersScreen(viewModel = viewModel)
                }
            }
        }

        // Called on every view creation, after the Compose content is set and before
        // observeViewModel attaches the observers.
        viewModel.load()
    }

    private fun navigate(destination: NavDirections) {
        findNavController().navigateToAction(destination)
    }
}
