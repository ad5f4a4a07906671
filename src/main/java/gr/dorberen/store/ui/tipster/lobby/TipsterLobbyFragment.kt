/*
 * Hosts the tipster lobby, a Compose navigation host, inside a view-binding fragment that draws
 * edge to edge with a light status bar. Deep-link details are read from the intent the Navigation
 * component leaves in the fragment arguments and passed into the composition, together with
 * callbacks that mostly forward to TipsterLobbyViewModel. Login results come back through fragment
 * result listeners and make the view model retry its pending action. The view model's loginResult
 * drives navigation, and the activity-scoped dashboard store status is fed into the tipster view
 * model.
 */
package gr.dorberen.store.ui.tipster.lobby

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import gr.dorberen.store.domain.inbox.richinbox.entity.RichInboxDeeplinks
import gr.dorberen.store.ui.DashboardGeneralViewModel
import unnamed.AppTheme
import unnamed.BaseBindingFragment
import unnamed.ColorPalette
import unnamed.FragmentTipsterLobbyBinding
import unnamed.R
import unnamed.ThemeMode
import unnamed.TipsterLobbyFragmentArgs
import unnamed.TipsterLobbyNavHost
import unnamed.buildDefaultNavOptions
import unnamed.checkParentalGraphsAndNavigate
import unnamed.navigateToIdSafely

class TipsterLobbyFragment : BaseBindingFragment<FragmentTipsterLobbyBinding>() {

    override fun isEdgeToEdge() = true

    override fun createBinding() = FragmentTipsterLobbyBinding.inflate(layoutInflater)
    val titleRes = ColorPalette.tipsterTitle
    val toolbarIconRes = ColorPalette.tipsterToolbarIcon
    override fun getStatusBarType() = ThemeMode.LIGHT

    /**
     * Scoped to the activity, so this fragment shares the instance with other fragments of the
     * same activity. The extras and factory come from the activity too, so they match that owner.
     */
    private val dashboardViewModel: DashboardGeneralViewModel by viewModels(
        ownerProducer = { requireActivity() },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )
    private val tipsterViewModel: TipsterLobbyViewModel by viewModels()
    private val navArgs: TipsterLobbyFragmentArgs by navArgs()

    private val isTipsterDeepLink: Boolean
        get() {
            // Without a deep-link intent, data is null and toString() gives the text "null", which
            // is then tested against the dl_tipster prefix.
            val deepLinkIntent = arguments?.get("android-support-nav:controller:deepLinkIntent") as? Intent
            return deepLinkIntent?.data.toString()
                .startsWith(getString(R.string.dl_tipster))
        }

    // first: opened through the tipster deep link, second: the winners query flag is "1"
    private val deepLinkState: Pair<Boolean, Boolean>
        get() {
            // Uses the same arguments key as isTipsterDeepLink, but tests the prefix against a
            // different resource, tipsterDeepLink.
            val deepLinkIntent = arguments?.get("android-support-nav:controller:deepLinkIntent") as? Intent
            val data = deepLinkIntent?.data
            val isTipsterDeepLink = data.toString()
                .startsWith(getString(R.string.tipsterDeepLink))
            // Null data skips the lookup and compares null to "1", giving false. A query value of
            // "1" gives true, but "true" or "01" give false.
            val redirectToWinners = data
                ?.getQueryParameter(RichInboxDeeplinks.TIPSTER_WINNERS.queryKey) == "1"
            return Pair(isTipsterDeepLink, redirectToWinners)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The listeners are registered in onCreate rather than onViewCreated, so they exist before
        // the view is rebuilt when coming back from a login screen.
        super.onCreate(savedInstanceState)
        // Listen for login results
        setFragmentResultListener("QUICK_LOGIN_PIN_REQUEST_KEY_TIPSTER") { _, _ ->
            tipsterViewModel.retryPendingAction()
        }

        // The result bundles are ignored. Any of the three login routes only triggers a retry.
        setFragmentResultListener("QUICK_LOGIN_BIOMETRICS_REQUEST_KEY_TIPSTER") { _, _ ->
            tipsterViewModel.retryPendingAction()
        }

        setFragmentResultListener("LOGIN_REQUEST_KEY_TIPSTER") { _, _ ->
            tipsterViewModel.retryPendingAction()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeViewModels()
    }

    private fun setupViews() {
        val composeView = getBinding().composeView
        // The composition is disposed with the view lifecycle instead of the fragment's, so it is
        // rebuilt when the view is recreated.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
        composeView.setContent {
            AppTheme {
                TipsterLobbyNavHost(
                    uiState = tipsterViewModel.uiState.value,
                    leaderboardsDeeplink = deepLinkState,
                    isFromDeepLink = isTipsterDeepLink,
                    deepLinkSection = navArgs.loyaltyId,
                    onHomeClicked = {
                        findNavController().navigateUp()
                    },
                    onNewsClicked = ::showArticle,
                    onNavigateToOB = {
                        tipsterViewModel.runWhenLoggedIn(::navigateToMain)
                    },
                    onAccountDeleted = { findNavController().navigateUp() },
                    onTermsAndConditionsClicked = { tipsterViewModel.openLoyaltyPage(it) },
                    hideNumberOfLikesBottomSheet = { tipsterViewModel.resetUiState() },
                    onNumberOfLikesNewClicked = { postId -> tipsterViewModel.onNumberOfLikesNewsClicked(postId) },
                    onNumberOfLikesSlipClicked = { slipId -> tipsterViewModel.onNumberOfLikesSlipClicked(slipId) },
                    onNumberOfLikesOutcomeClicked = { item -> tipsterViewModel.onNumberOfLikesOutcomeClicked(item) },
                    onTipsterFollowClicked = { id -> tipsterViewModel.onTipsterFollowClicked(id) }
                )
            }
        }
    }

    private fun observeViewModels() {
        // Each emission carries a destination id, optional arguments and optional NavOptions,
        // which navigateIdUI unpacks in that order.
        tipsterViewModel.loginResult.observe(viewLifecycleOwner, ::navigateIdUI)
        dashboardViewModel.getStore().observe(viewLifecycleOwner, tipsterViewModel::updateStoreStatus)
    }

    private fun navigateIdUI(navigationTriple: Triple<Int, Bundle?, NavOptions?>) {
        findNavController().navigateToIdSafely(
            navigationTriple.first,
            navigationTriple.second,
            navigationTriple.third
        )
    }

    private fun navigateToMain() {
        // The lambda only runs in the form checkParentalGraphsAndNavigate chooses. Its receiver is
        // the NavController passed on to navigateToParentalGate.
        checkParentalGraphsAndNavigate(R.id.dashboardFragment) { navigateToParentalGate(this) }
    }

    private fun navigateToParentalGate(navController: NavController) {
        navController.navigateToIdSafely(R.id.parentalGateFragment)
    }

    private fun showArticle(articleId: String?) {
        val title = getString(R.string.article_details)
        // An articleId of "42" formats dynamic_content_web_url with "42". A null id falls back to
        // the PlacesHubWeb string.
        val url = articleId?.let { getString(R.string.dynamic_content_web_url, articleId) }
            ?: getString(R.string.PlacesHubWeb)
        checkParentalGraphsAndNavigate(R.id.dashboardFragment) {
            navigateToWebArticle(this, title, url)
        }
    }

    /**
     * The destination receives its title and url under the bundle keys "title" and "url", with the
     * default NavOptions.
     */
    private fun navigateToWebArticle(navController: NavController, title: String, url: String) {
        navController.navigateToIdSafely(
            destinationResId = R.id.navigation_web_display,
            args = bundleOf(
                Pair("title", title),
                Pair("url", url)
            ),
            navOptions = buildDefaultNavOptions()
        )
    }
}
