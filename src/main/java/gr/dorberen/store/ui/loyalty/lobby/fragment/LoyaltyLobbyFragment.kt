/*
 * Hosts a Compose screen inside a view-binding fragment and turns events from its own view model
 * and an activity-scoped dashboard view model into navigation, custom-tab and in-app review
 * actions. In onCreate it registers three fragment result listeners that each mark a login request
 * on the lobby view model. Once the compose view is laid out, it sets the content, binds the
 * observers, runs any pending action and passes on the deep link, in that order. When the
 * dashboard emits a navigation route, the fragment pops back to the dashboard and publishes the
 * route as an OPEN_DEEPLINK result.
 */
package gr.dorberen.store.ui.loyalty.lobby.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import gr.dorberen.store.R
import gr.dorberen.store.ui.DashboardGeneralViewModel
import gr.dorberen.store.ui.loyalty.lobby.viewmodel.LoyaltyLobbyViewModel
import unnamed.BaseFragment
import unnamed.ColorPalette
import unnamed.LoyaltyLobbyBinding
import unnamed.LoyaltyNavHost
import unnamed.StoreTheme
import unnamed.ThemeMode
import unnamed.buildFadeNavOptions
import unnamed.navigateToAction
import unnamed.navigateToId
import unnamed.navigateToIdSafely
import unnamed.navigateToUri
import unnamed.openInCustomTab
import unnamed.startInAppReview

class LoyaltyLobbyFragment : BaseFragment<LoyaltyLobbyBinding>() {

    /**
     * Scoped to this fragment, while dashboardViewModel is shared with the host activity and any
     * other fragment that asks for it the same way.
     */
    private val lobbyViewModel: LoyaltyLobbyViewModel by viewModels()
    private val dashboardViewModel: DashboardGeneralViewModel by activityViewModels()

    override val isImmersiveSystemUi: Boolean = true
    override fun createBinding(): LoyaltyLobbyBinding = LoyaltyLobbyBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // All three login keys lead to the same markLoginRequested call, and the result bundle is
        // ignored; they are registered in onCreate, before any view exists.
        setFragmentResultListener("QUICK_LOGIN_BIOMETRICS_REQUEST_KEY_LOYALTY") { _, _ ->
            lobbyViewModel.markLoginRequested()
        }
        setFragmentResultListener("QUICK_LOGIN_PIN_REQUEST_KEY_LOYALTY") { _, _ ->
            lobbyViewModel.markLoginRequested()
        }
        setFragmentResultListener("LOGIN_REQUEST_KEY_LOYALTY") { _, _ ->
            lobbyViewModel.markLoginRequested()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val composeView = binding.composeView
        // Set up the screen only once the compose view has been laid out
        if (!composeView.isLaidOut || composeView.isLayoutRequested) {
            // If the view has had no layout pass or one is pending, setup is deferred to the next
            // layout, and the listener removes itself first so later layouts do not repeat it.
            composeView.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        setupViews()
                        bindViewModelObservers()
                        // Observers are attached before the pending action and the deep link are
                        // handled.
                        lobbyViewModel.runPendingActionIfNeeded()
                        handleDeepLinkIntent()
                    }
                }
            )
        } else {
            // Layout is already done, so the same four steps run at once, in the same order.
            setupViews()
            bindViewModelObservers()
            lobbyViewModel.runPendingActionIfNeeded()
            handleDeepLinkIntent()
        }
    }

    override val statusBarColor: Int get() = ColorPalette.statusBar
    override val statusBarType: ThemeMode get() = ThemeMode.LIGHT

    private fun handleDeepLinkIntent() {
        // This is the key under which Navigation stores the intent that opened a deep-linked
        // destination; when it is absent or not an Intent, handleDeepLink receives null.
        val deepLinkIntent = arguments?.get(
            "android-support-nav:controller:deepLinkIntent"
        ) as? Intent
        lobbyViewModel.handleDeepLink(deepLinkIntent?.data)
    }

    private fun navigateBrowserUI(url: String) {
        activity?.openInCustomTab(url)
    }

    private fun navigateDeepLink(@StringRes deeplink: Int) {
        findNavController().navigateToUri(getString(deeplink), buildFadeNavOptions())
    }

    private fun navigateIdUI(navigationTriple: Triple<Int, Bundle?, NavOptions?>) {
        findNavController().navigateToIdSafely(
            navigationTriple.first,
            navigationTriple.second,
            navigationTriple.third
        )
    }

    private fun navigateUI(directions: NavDirections) {
        findNavController().navigateToAction(directions)
    }

    private fun navigateUpWithResult(deeplinkPath: String) {
        // The dashboard stays on the stack because popBackStack is not inclusive; if it is not on
        // the stack, nothing is popped but the result is still set.
        findNavController().popBackStack(R.id.dashboardFragment, false)

        setFragmentResult(
            "OPEN_DEEPLINK",
            bundleOf(
                "OPEN_DEEPLINK_ARG_KEY" to deeplinkPath
            )
        )
    }

    private fun bindViewModelObservers() {
        // The observers forward NavDirections, id triples, URLs for a custom tab and string
        // resource ids resolved to URIs, all tied to viewLifecycleOwner.
        lobbyViewModel.snackbar.observe(viewLifecycleOwner) { navigateUI(it) }
        lobbyViewModel.navigation.observe(viewLifecycleOwner) { navigateIdUI(it) }
        lobbyViewModel.deepLink.observe(viewLifecycleOwner) { navigateBrowserUI(it) }
        lobbyViewModel.tutorialStepRequests.observe(viewLifecycleOwner) { navigateDeepLink(it) }
        dashboardViewModel.getStore().observe(viewLifecycleOwner) { lobbyViewModel.handleOpapStoreUpdate(it) }
        dashboardViewModel.getNavigationRoute().observe(viewLifecycleOwner) { navigateUpWithResult(it) }
    }

    private fun setupViews() {
        val composeView = binding.composeView

        // The composition is disposed with the same view lifecycle the observers use.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
        )

        composeView.setContent {
            StoreTheme {
                LoyaltyNavHost(
                    viewModel = lobbyViewModel,
                    navigateToLobby = { composeView.findNavController().popBackStack() },
                    correctScreenToShowWhatsNew = { dashboardViewModel.setScreenVisible(it) },
                    showReviewDialog = { finishHostActivity() },
                    showRateUsDialog = { navigatePairDestination(it) }
                )
            }
        }
    }

    private fun navigatePairDestination(pair: Pair<Int, Bundle?>) {
        findNavController().navigateToId(pair.first, pair.second)
    }

    /**
     * Does nothing when the fragment is detached and activity is null.
     */
    private fun finishHostActivity() {
        activity?.startInAppReview()
    }
}
