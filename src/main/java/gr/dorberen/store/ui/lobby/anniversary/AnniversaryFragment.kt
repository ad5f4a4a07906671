/*
 * Shows the anniversary screen in a fullscreen fragment whose header comes from a view binding and
 * whose body is Compose content drawn from the screen's view model state. Clicks in the Compose
 * screen go to view model methods, and the view model answers with navigation requests that this
 * fragment carries out on its nav controller. The store from the activity-scoped dashboard view
 * model is passed on to the anniversary view model. setupViews runs before observeViewModels, both
 * after super.onViewCreated, so the binding exists when they touch it.
 */
package gr.dorberen.store.ui.lobby.anniversary

import android.os.Bundle
import android.view.View
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import gr.dorberen.store.ui.DashboardGeneralViewModel
import unnamed.AnniversaryBinding
import unnamed.AnniversaryFragmentArgs
import unnamed.HiltFragmentBase
import unnamed.R
import unnamed.StoreTheme
import unnamed.ThemeMode
import unnamed.AnniversaryScreen
import unnamed.getStatusBarHeight
import unnamed.navigateToIdSafely

class AnniversaryFragment : HiltFragmentBase<AnniversaryBinding>() {

    /**
     * Scoped to the activity, so this fragment reads the same store state as the dashboard.
     */
    private val dashboardViewModel by activityViewModels<DashboardGeneralViewModel>()
    /**
     * Scoped to this fragment, so its state lasts only while the fragment does.
     */
    private val anniversaryViewModel by viewModels<AnniversaryViewModel>()
    private val navArgs by navArgs<AnniversaryFragmentArgs>()

    override fun createBinding(): AnniversaryBinding = AnniversaryBinding.inflate(layoutInflater)

    override val isFullscreen = true
    override val navigationBarColor: Int? = R.color.anniversary_navigation_bar
    override val statusBarType get() = ThemeMode.LIGHT

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModels()
    }

    private fun setupViews() = binding.run {
        // Keep the header below the status bar
        val headerRoot = header.root
        val statusBarHeight = resources.getStatusBarHeight()
        // Only the top padding changes; the other three sides keep the values set in the layout.
        headerRoot.setPadding(headerRoot.paddingLeft, statusBarHeight, headerRoot.paddingRight, headerRoot.paddingBottom)
        header.title.text = getString(navArgs.titleRes)
        header.title.letterSpacing = .1f

        header.backButton.setOnClickListener { findNavController().popBackStack() }

        composeView.setContent {
            StoreTheme {
                val uiState = anniversaryViewModel.uiState.collectAsStateWithLifecycle()
                // Resolved inside composition because stringResource is composable; the lambda
                // below passes this path to openUrl, which adds the host.
                val url = stringResource(R.string.anniversary_link_path)
                AnniversaryScreen(
                    uiState,
                    anniversaryViewModel::onParticipateClicked,
                    { anniversaryViewModel.openUrl(url) },
                    anniversaryViewModel::onCheckStoreStatusClicked,
                    anniversaryViewModel::onTermsAndConditionsClicked
                )
            }
        }
    }

    private fun observeViewModels() {
        // Tied to the view lifecycle, so events stop reaching navigateUi once the view is
        // destroyed.
        anniversaryViewModel.navigationEvents.observe(viewLifecycleOwner, ::navigateUi)

        dashboardViewModel.getStore().observe(viewLifecycleOwner, anniversaryViewModel::updateStore)
    }

    /**
     * The triple holds the destination id, optional arguments and optional nav options, in that
     * order.
     */
    private fun navigateUi(navigationTriple: Triple<Int, Bundle?, NavOptions?>) {
        findNavController().navigateToIdSafely(navigationTriple.first, navigationTriple.second, navigationTriple.third)
    }

}
