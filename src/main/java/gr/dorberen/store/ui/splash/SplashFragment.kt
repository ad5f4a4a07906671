/*
 * Runs the first screen of startup. It shows a Compose splash, and dismissing the splash either
 * shows an informational dialog or asks the graph-scoped SplashViewModel to continue startup. The
 * fragment then reacts to three outputs from the view model: security messages become a blocking
 * dialog that closes the activity, clone messages go to the clone dialog helper, and emitted
 * directions drive navigation. Observers are bound to the view lifecycle, so they are attached
 * anew each time the view is recreated.
 */
package gr.dorberen.store.ui.splash

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import unnamed.BaseFragment
import unnamed.FragmentSplashBinding
import unnamed.BaseOverlayBindingFragment
import unnamed.ThemeMode
import unnamed.ScaffoldHost
import unnamed.R
import gr.dorberen.store.ui.splash.SplashScreenContent
import unnamed.navigateToAction
import unnamed.requestPermissions
import unnamed.showCloneDialog

/**
 * Splash screen fragment.
 *
 * Shows the splash content via Jetpack Compose, shows the security and
 * clone dialogs requested by the view model, and navigates to the
 * destinations it emits.
 */
class SplashFragment(): BaseFragment<FragmentSplashBinding>() {

    // Scoped to the splash navigation graph, created with this fragment's default factory.
    private val viewModel: SplashViewModel by navGraphViewModels(R.id.splash_graph) {
        defaultViewModelProviderFactory
    }

    override fun createBinding(): FragmentSplashBinding {
        return FragmentSplashBinding.inflate(layoutInflater)
    }

    override val statusBarType: ThemeMode get() = ThemeMode.LIGHT
    override val isFullscreen: Boolean get() = true

    /**
     * Runs on each view creation, so the composition, observers and permission request are all set
     * up again after the view is recreated.
     */
    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeViewModel()

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older devices
        // skip the request entirely.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(arrayOf(android.Manifest.permission.POST_NOTIFICATIONS))
        }
    }

    override val shouldDrawBehindSystemUi: Boolean = true

    /**
     * Each observer is tied to viewLifecycleOwner, so it stops receiving when the view is
     * destroyed and does not pile up duplicates across view recreations.
     */
    private fun observeViewModel() {
        viewModel.securityMessage().observe(viewLifecycleOwner) { description ->
            showSecurityDialog(description)
        }

        viewModel.cloneMessage().observe(viewLifecycleOwner) { description ->
            showCloneDialog(description)
        }

        viewModel.directions().observe(viewLifecycleOwner) { destination ->
            navigate(destination)
        }
    }

    private fun setupViews() {
        binding.composeView.apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed rather than
            // when the view detaches from the window, matching the fragment's view lifetime.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            setContent {
                ScaffoldHost {
                    // Dismissing the splash is the only trigger shown here for checkAndProceed.
                    SplashScreenContent(onDismiss = { checkAndProceed() })
                }
            }
        }
    }

    private fun checkAndProceed() {
        // The flag comes from a boolean resource, so it can differ by build variant or resource
        // qualifier without any code change.
        if (resources.getBoolean(R.bool.show_info_dialog)) {
            showInfoDialog()
        } else {
            viewModel.continueStartup()
        }
    }

    private fun showSecurityDialog(description: String) {
        // The listener is set on the shown dialog's button, so a click finishes
        // the activity without the dialog dismissing itself first.
        AlertDialog.Builder(requireContext())
            .setMessage(description)
            .setCancelable(false)
            .setPositiveButton(R.string.security_dialog_positive, null)
            .show()
            .getButton(DialogInterface.BUTTON_POSITIVE)
            .setOnClickListener {
                // activity is null once the fragment is detached, and in that case the click does
                // nothing.
                activity?.finish()
            }
    }

    /**
     * The positive button has no listener, so a click only dismisses the dialog, and
     * setCancelable(false) blocks back and outside taps.
     */
    private fun showInfoDialog() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.info_dialog_message)
            .setCancelable(false)
            .setPositiveButton(R.string.info_dialog_positive, null)
            .show()
    }

    private fun navigate(directions: NavDirections) {
        findNavController().navigateToAction(directions)
    }
}
