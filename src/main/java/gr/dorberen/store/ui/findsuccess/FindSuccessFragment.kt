/*
 * Shows a result screen for the ticket id passed in navigation arguments, either wrapped in a
 * dialog or as a full screen padded below the status bar. Once the view exists, the view model
 * gets the barcode and the full-screen flag, and the Compose screen reads its state while sending
 * every click back to it. The view model answers through LiveData streams observed here. These
 * become back-stack pops, navigation on this fragment's controller or the main graph's, an in-app
 * review, a browser page, a toolbar title or a barcode result for the fragment two levels up.
 * Results from the three login request keys registered in onCreate all call
 * onPendingActionInvoked.
 */
package gr.dorberen.store.ui.findsuccess

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import unnamed.BaseFragment
import unnamed.BasicDialogBasicUIWithoutTitle
import unnamed.FindSuccessScreen
import unnamed.FindSuccessFragmentArgs
import unnamed.FragmentBinding
import unnamed.LoadingIndicator
import unnamed.R
import unnamed.StoreTheme
import unnamed.ThemeMode
import unnamed.checkParentalGraphsAndNavigate
import unnamed.containsDestination
import unnamed.getStatusBarHeight
import unnamed.navigateToAction
import unnamed.navigateToIdSafely
import unnamed.navigateToRoute
import unnamed.navigateToId
import unnamed.openUrlInBrowser
import unnamed.startInAppReview

class FindSuccessFragment : BaseFragment<FragmentBinding>() {

    /**
     * Supplies ticketId and isFullScreen, which are read when loading, when choosing dialog or
     * screen, and when building the ticket deeplink.
     */
    private val navArgs: FindSuccessFragmentArgs by navArgs()

    val hasToolbar: Boolean
        get() = true

    private val viewModel: FindSuccessViewModel by viewModels()

    companion object {}

    override val statusBarType: ThemeMode
        get() = ThemeMode.LIGHT

    /**
     * Lazy, so resources are first read in showAsScreen, after the fragment is attached; reading
     * them at construction would throw.
     */
    private val statusBarHeight: Int by lazy {
        resources.getStatusBarHeight()
    }

    // True when the navigation of the fragment two levels up holds the bets graph.
    private val isInParentGraph: Boolean by lazy {
        // A missing parent or grandparent gives false. The value is computed once, so later graph
        // changes are not seen. It is passed as userLoggedIn and also gates postBarcodeEvent.
        parentFragment?.parentFragment?.findNavController()
            ?.containsDestination(R.id.betsGraph) ?: false
    }

    override fun createBinding(): FragmentBinding = FragmentBinding.inflate(layoutInflater)

    @Composable
    fun FindSuccessScreenComposable() {
        // Both values are read again each time this composable recomposes.
        val ticketScreenState = viewModel.loadingState.value
        val walletState = viewModel.ticketDetails.value

        // Each callback forwards to one view model method, but labels and targets differ; for
        // example, onScanAnotherTicketClicked calls onRateUsRequested. Only the deeplink callback
        // is handled in the fragment itself.
        FindSuccessScreen(uiState = ticketScreenState,
            calendarState = walletState,
            userLoggedIn = isInParentGraph,
            onShowLoyaltyTermsClicked = { path ->
                viewModel.onPathSelected(path)
            },
            onJoinLoyaltyProgramClicked = {
                viewModel.onLoginRequested()
            },
            onDailyRewardClicked = {
                viewModel.onMessageShown()
            },
            onDeeplinkFromMessageClicked = { id ->
                deeplinkFromParentGraph(id)
            },
            onScanAnotherTicketClicked = {
                viewModel.onRateUsRequested()
            },
            onSaveOBBetClicked = {
                viewModel.onRateUsDismissed()
            },
            onTipsterBannerClicked = {
                viewModel.onTipsterBannerClicked()
            },
            onScratchSecondChanceClicked = {
                viewModel.showScratchSecondChance()
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so the listeners exist before the fragment resumes and results
        // from the login screens are delivered.
        setFragmentResultListener("QUICK_LOGIN_PIN_REQUEST_KEY_FIND_SUCCESS") { _, _ ->
            viewModel.onPendingActionInvoked()
        }
        setFragmentResultListener("QUICK_LOGIN_BIOMETRICS_REQUEST_KEY_FIND_SUCCESS") { _, _ ->
            viewModel.onPendingActionInvoked()
        }
        setFragmentResultListener("LOGIN_REQUEST_KEY_FIND_SUCCESS") { _, _ ->
            viewModel.onPendingActionInvoked()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before the arguments are applied, so loading starts only once the
        // screen can react to what it produces.
        setupContent()
        observeViewModel()
        applyNavArguments()
    }

    private fun applyNavArguments() {
        // The barcode is set before loading starts, so loadFindSuccess runs with it in place.
        viewModel.setBarcode(navArgs.ticketId)
        viewModel.loadFindSuccess(navArgs.isFullScreen)
    }

    private fun bindCloseButton() {
        binding.toolbar.closeButton.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun setupContent() {
        bindCloseButton()
        // false gives the dialog wrapper driven by the loading indicator; true gives the themed
        // full screen.
        if (!navArgs.isFullScreen) {
            showAsDialog()
        } else {
            showAsScreen()
        }
    }

    private fun showAsDialog() {
        binding.composeView.setContent {
            // Starts as false until the indicator flow emits.
            val value: Boolean by LoadingIndicator.visible.flow.collectAsState(false)
            BasicDialogBasicUIWithoutTitle(value) {
                FindSuccessScreenComposable()
            }
        }
    }

    private fun showAsScreen() {
        val binding = binding
        // Only the top padding changes. Setting it, rather than adding to it, keeps it at one
        // status bar height when the view is recreated.
        binding.root.setPadding(
            binding.root.paddingLeft,
            statusBarHeight,
            binding.root.paddingRight,
            binding.root.paddingBottom
        )
        binding.composeView.setContent {
            StoreTheme {
                FindSuccessScreenComposable()
            }
        }
    }

    private fun deeplinkFromParentGraph(destinationId: Int?) {
        // A null id does nothing at all, including not calling popBackStack() below.
        if (destinationId == null) {
            return
        }
        // Navigation goes through the main graph first; only then is popBackStack() called on this fragment's
        // own controller.
        checkParentalGraphsAndNavigate(R.id.mainGraph) {
            // destinationId is a string resource whose text is used as the route.
            navigateToRoute(getString(destinationId))
        }
        findNavController().popBackStack()
    }

    /**
     * The Triple holds the destination id, the arguments and the navigation options, in that
     * order.
     */
    private fun navigateIdUI(navigationTriple: Triple<Int, Bundle?, NavOptions?>) {
        findNavController().navigateToId(
            navigationTriple.first,
            navigationTriple.second,
            navigationTriple.third
        )
    }

    private fun showDialog(pair: Pair<Int, Bundle>) {
        // Used for navigationEvent: first is the destination id, second its arguments.
        findNavController().navigateToIdSafely(pair.first, pair.second)
    }

    private fun navigateToMessage() {
        checkParentalGraphsAndNavigate(R.id.mainGraph) {
            // The route is the ticketDeeplink string formatted with the ticket id from the
            // arguments.
            navigateToRoute(getString(R.string.ticketDeeplink, navArgs.ticketId))
        }
    }

    private fun navigateToLoyaltyRegistrationSuccess(unit: Unit) {
        checkParentalGraphsAndNavigate(R.id.mainGraph) {
            // Both calls run on the main graph's controller: popBackStack() first, then the loyalty
            // destination.
            popBackStack()
            navigateToIdSafely(R.id.loyaltyRegistrationSuccess)
        }
    }

    private fun showReviewDialog(unit: Unit) {
        // Nothing happens while the fragment has no activity.
        activity?.startInAppReview()
    }

    private fun showWebView(url: String) {
        activity?.openUrlInBrowser(url)
    }

    private fun updateToolbarGameName(gameNameTextRes: Int) {
        // Fills the findSuccessTitle format with the text of the given game name resource.
        binding.toolbar.titleText.text =
            getString(R.string.findSuccessTitle, getString(gameNameTextRes))
    }

    // Hands the barcode to the fragment two levels up.
    private fun postBarcodeEvent(barcode: String) {
        // Outside the bets graph, the barcode is dropped. The request key and the "barcode" bundle
        // key must match the listener in the grandparent.
        if (isInParentGraph) {
            parentFragment?.parentFragment?.setFragmentResult(
                "OPEN_BET_BARCODE_REQUEST_KEY",
                bundleOf("barcode" to barcode)
            )
        }
    }

    private fun observeViewModel() {
        viewModel.apply {
            // Every observer is tied to viewLifecycleOwner, so it stops with the view and is added
            // again on each onViewCreated.
            quickLoginRequest.observe(viewLifecycleOwner, ::navigateIdUI)
            gameTitleRes.observe(viewLifecycleOwner, ::updateToolbarGameName)
            // loginResult and showRateUsDialog both only pop this fragment's back stack.
            loginResult.observe(viewLifecycleOwner) {
                findNavController().popBackStack()
            }
            ticketNavigation.observe(viewLifecycleOwner) {
                // A null action throws here through the non-null assertion.
                findNavController().navigateToAction(it!!)
            }
            showRateUsDialog.observe(viewLifecycleOwner) {
                findNavController().popBackStack()
            }
            navigationEvent.observe(viewLifecycleOwner) {
                showDialog(it!!)
            }
            // Leads to the loyalty registration success destination on the main graph.
            rateUsTrigger.observe(viewLifecycleOwner, ::navigateToLoyaltyRegistrationSuccess)
            messageRes.observe(viewLifecycleOwner, ::deeplinkFromParentGraph)
            loyaltyDismiss.observe(viewLifecycleOwner) {
                navigateToMessage()
            }
            openBetBarcode.observe(viewLifecycleOwner, ::postBarcodeEvent)

            viewLifecycleOwner.apply {
                // Inside apply, this is viewLifecycleOwner, so these observers share the view
                // lifecycle like the others.
                tipsterBanner.observe(this, ::showReviewDialog)
                secondChanceUrl.observe(this, ::showWebView)
            }
        }
    }
}
