/*
 * Hosts the loyalty lobby: a view-binding layout whose toolbar and Compose content are built once
 * the view exists. Lobby state comes from a view model scoped to the lobby navigation graph's
 * back-stack entry, so it is kept while that graph stays on the back stack. Store data comes from
 * an activity-scoped dashboard view model and is forwarded into the lobby view model. Clicks in
 * the composable call the lobby view model, whose emitted directions or destination triples this
 * fragment turns into navigation.
 */
package gr.dorberen.store.ui.loyalty.lobby

import unnamed.LoyaltyRoute
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import gr.dorberen.store.ui.loyalty.lobby.viewmodel.LoyaltyLobbyViewModel
import androidx.navigation.NavOptions
import android.os.Bundle
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import gr.dorberen.store.ui.DashboardGeneralViewModel
import unnamed.BaseBindingUserVisibleFragment
import unnamed.FragmentLoyaltyLobbyBinding
import unnamed.LoyaltyLobbyFragmentArgs
import unnamed.LoyaltyLobbyScreen
import unnamed.StoreTheme
import unnamed.R
import unnamed.navigateToAction
import unnamed.navigateToId

class LoyaltyLobbyFragment : BaseBindingUserVisibleFragment<FragmentLoyaltyLobbyBinding>() {

    override val isTopLevel: Boolean
        get() = true

    override fun inflateBinding(): FragmentLoyaltyLobbyBinding {
        return FragmentLoyaltyLobbyBinding.inflate(layoutInflater)
    }

    // The lobby view model lives in the back-stack entry of the loyalty lobby navigation graph.
    private val graphLazy: Lazy<NavBackStackEntry> = lazy {
        findNavController().getBackStackEntry(R.id.loyaltyLobbyNavigationFragment)
    }
    /**
     * Read only when the view model is first created; getBackStackEntry throws if that graph entry
     * is not on the back stack at that moment.
     */
    private val storeProducer: Function0<ViewModelStore> = { graphLazy.value.viewModelStore }
    private val lobbyViewModel: LoyaltyLobbyViewModel by createViewModelLazy(
        LoyaltyLobbyViewModel::class,
        storeProducer,
        factoryProducer = { defaultViewModelProviderFactory },
    )

    /**
     * Uses the activity's store, factory and extras, so every fragment of the same activity scoped
     * this way gets the same instance.
     */
    private val dashboardViewModel: DashboardGeneralViewModel by createViewModelLazy(
        DashboardGeneralViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory },
    )

    private val navArgs: LoyaltyLobbyFragmentArgs by navArgs()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Jumps straight to a sub-screen; for example "draws" opens the draw screen. Any other
        // section leaves the lobby showing.
        when (navArgs.section) {
            "history" -> findNavController().navigateToAction(
                LoyaltyLobbyFragmentDirections.actionLoyaltyLobbyToLoyaltyPrizes()
            )
            "about" -> findNavController().navigateToAction(
                LoyaltyLobbyFragmentDirections.actionLoyaltyLobbyToAboutLoyalty()
            )
            "draws" -> findNavController().navigateToAction(
                LoyaltyLobbyFragmentDirections.actionLoyaltyLobbyToLoyaltyDraw()
            )
        }
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        // Runs on every view creation, after the observers are registered, so each return to the
        // lobby reloads its data.
        lobbyViewModel.onPullToRefresh()
    }

    /**
     * Here should go any observers or listeners,
     * having easy access to any views that need them.
     *
     * Important! Lifecycle Owner - set viewLifecycleOwner as Owner.
     */
    private fun observeViewModel() {
        lobbyViewModel.snackbar.observe(viewLifecycleOwner, ::navigateUI)
        lobbyViewModel.navigation.observe(viewLifecycleOwner, ::navigateIdUI)

        // Each store value the dashboard emits is handed to the lobby view model while the view is
        // alive.
        dashboardViewModel.getStore().observe(
            viewLifecycleOwner,
            lobbyViewModel::handleOpapStoreUpdate
        )
    }

    private fun setupToolbar() {
        with(requireBinding()) {
            toolbar.titleText.text = getString(R.string.loyaltyLobbyTitle)
            toolbar.backButton.setOnClickListener { activity?.onBackPressed() }
        }
    }

    private fun setupViews() {
        setupToolbar()

        with(requireBinding()) {
            // Ties disposal of the composition to the view lifecycle, the same owner the observers
            // use.
            composeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            composeView.setContent {
                StoreTheme {
                    // State is collected only while the view lifecycle is at least started.
                    LoyaltyLobbyScreen(
                        uiState = lobbyViewModel.uiStateFlow.collectAsStateWithLifecycle(),
                        onLobbyNavigateClicked = { lobbyViewModel.onLobbyNavigate(it) },
                        // The missions to unlock wait out of the build (the lobby's missionUiState stays empty).
                        onUnlockMissionClicked = { },
                        onShowLoyaltyRewardsClicked = { lobbyViewModel.onLobbyNavigate(LoyaltyRoute.MyRewardsRoute) },
                        onRedemptionInfoClicked = { lobbyViewModel.setLoyaltyFlag(true) },
                    )
                }
            }
        }
    }

    /**
     * The triple holds destination id, arguments and options. It navigates with the grandparent
     * fragment's controller, not this fragment's; if either parent is missing, nothing happens.
     */
    private fun navigateIdUI(target: Triple<Int, Bundle?, NavOptions?>) {
        parentFragment?.parentFragment?.let {
            it.findNavController()?.navigateToId(target.first, target.second, target.third)
        }
    }

    /**
     * Directions are resolved against this fragment's own controller.
     */
    private fun navigateUI(directions: NavDirections) {
        findNavController().navigateToAction(directions)
    }

}
