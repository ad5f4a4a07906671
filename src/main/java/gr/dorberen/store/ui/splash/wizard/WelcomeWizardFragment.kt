/*
 * Hosts the welcome wizard as a Compose screen inside a view-based fragment and passes the view
 * model's navigation targets to the nav controller. onViewCreated first sets the Compose content,
 * padded below the status bar, and then starts observing navigation against viewLifecycleOwner.
 * The screen receives the same view model instance that emits the directions.
 */
package gr.dorberen.store.ui.splash.wizard

import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import unnamed.AppTheme
import unnamed.BaseFragment
import unnamed.FragmentWelcomeWizardBinding
import unnamed.ThemeMode
import unnamed.WelcomeWizardScreen
import unnamed.navigateToAction
import unnamed.statusBarHeight

class WelcomeWizardFragment :
    BaseFragment<FragmentWelcomeWizardBinding>() {

    /**
     * viewModels() scopes the instance to this fragment, so it survives configuration changes
     * along with the fragment.
     */
    private val viewModel: WelcomeWizardViewModel by viewModels()

    override val statusBarColor = ThemeMode.LIGHT

    override val isSystemUiSkipped = true

    override fun createBinding(): FragmentWelcomeWizardBinding {
        return FragmentWelcomeWizardBinding.inflate(layoutInflater)
    }

    private fun navigate(directions: NavDirections) {
        androidx.navigation.fragment.NavHostFragment.findNavController(this@WelcomeWizardFragment).navigateToAction(directions)
    }

    private fun observeNavigation() {
        viewModel.navigation.i(viewLifecycleOwner) { navigation ->
            navigate(navigation)
        }
    }

    private fun setupViews() {
        with(binding) {
            // Pushes the Compose content down by the status bar height, so it begins below the
            // bar.
            composeView.updatePadding(top = composeView.resources.statusBarHeight())
            composeView.setContent {
                AppTheme {
                    WelcomeWizardScreen(viewModel)
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before navigation is observed.
        setupViews()
        observeNavigation()
    }
}
