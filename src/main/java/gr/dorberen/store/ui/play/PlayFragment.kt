/*
 * Shows the play screen: a Compose toolbar and game draw row, plus a nested navigation host for
 * the play section. Once that host has been laid out, the fragment observes the shared view
 * model's selected page and asks the view model to select the initial tab. Each emitted page
 * rebuilds the nested graph, always starting at navArgs.startDestination, and selects the matching
 * tab in kinoTabs. The listener callbacks move inside the nested host with fade options. Toolbar
 * and draw item clicks go through the fragment's own controller via navigate.
 */
package gr.dorberen.store.ui.play

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import gr.dorberen.store.ui.DashboardGeneralViewModel
import gr.dorberen.store.ui.wallet.camera.model.TopUpOriginUiType
import unnamed.BaseFragment
import unnamed.EmailFlowListener
import unnamed.FragmentPlayBinding
import unnamed.PlayFragmentArgs
import unnamed.R
import unnamed.ThemeMode
import unnamed.StoreTheme
import unnamed.GameLogoToolbar
import unnamed.GameDrawItem
import unnamed.rememberToolbarLogoUiState
import unnamed.ToolbarUiState
import unnamed.buildFadeNavOptions
import unnamed.navigateIfNotCurrent
import unnamed.navigateToIdSafely

class PlayFragment : BaseFragment<FragmentPlayBinding>(), EmailFlowListener {
    /**
     * Supplies startDestination and statisticsToggle, which are used both for the first tab
     * request and as the start of every rebuilt graph.
     */
    private val navArgs by navArgs<PlayFragmentArgs>()
    /**
     * Scoped to the activity, so the selected page outlives this fragment's view and is shared
     * with other fragments of the same activity.
     */
    private val playViewModel: PlayViewModel by activityViewModels()
    private val dashboardViewModel: DashboardGeneralViewModel by activityViewModels()

    // Controller of the nested play section host, not of this fragment
    private val navController: NavController by lazy { binding.playNavHostFragment.findNavController() }

    /**
     * Runs on every selectedPage emission. Assigning a new graph replaces the nested host's back
     * stack with a fresh one at the start destination, whatever tab is passed.
     */
    private fun createNavGraph(tab: Int) {
        val navGraph =
            navController.navInflater.inflate(R.navigation.nav_play_section)
        navGraph.setStartDestination(navArgs.startDestination)
        navController.graph = navGraph

        // The tab index from the view model only changes which tab is highlighted, not which
        // destination the graph starts on.
        selectTab(tab)
    }

    /**
     * Each of these three callbacks targets the nested controller, so only the section content
     * changes while the toolbar and tabs stay in place.
     */
    override fun onPrimaryClick() {
        navController.navigateIfNotCurrent(
            R.id.bet_categories_kino_normal_title,
            navOptions = buildFadeNavOptions(R.id.bet_categories_kino_normal_title)
        )
    }

    override fun onDismiss() {
        navController.navigateIfNotCurrent(
            R.id.bet_categories_kino_parity_title,
            navOptions = buildFadeNavOptions(R.id.bet_categories_kino_parity_title)
        )
    }

    override fun onSecondaryClick() {
        navController.navigateIfNotCurrent(
            R.id.bet_categories_kino_columns_title,
            navOptions = buildFadeNavOptions(R.id.bet_categories_kino_columns_title)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ties disposal to the view lifecycle rather than the fragment, so the composition does
        // not outlive a view destroyed while the fragment sits on the back stack.
        binding.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
        )
        binding.composeView.setContent {
            StoreTheme {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    GameLogoToolbar(
                        designUiState = rememberToolbarLogoUiState(),
                        uiState = ToolbarUiState(
                            dashboardViewModel.getBalanceText(),
                            dashboardViewModel.getStoreState()
                        ),
                        onBackClicked = { navigateBack() },
                        onBluetoothClicked = { navigateToHome() },
                        onTopUpClicked = { navigateToTopUp() }
                    )

                    // Add the kino winnings component
                    val kinoWinningsState = dashboardViewModel.getKinoWinningsState().value

                    GameDrawItem(
                        kinoWinningsState,
                        dashboardViewModel.getKinoTimerMessage(),
                        dashboardViewModel.getPowerspinTimerMessage(),
                        dashboardViewModel.getFireblazeTimerMessage(),
                        kinoClick = {
                            navigateToSection()
                        },
                        winningBetsClick = {
                            navigateToSection()
                        },
                        isLobby = false
                    )
                }
            }
        }
        // The two setup calls run immediately only if the host already has a finished layout.
        // Otherwise they wait for its first layout change, and both paths make the same calls in
        // the same order.
        if (binding.playNavHostFragment.isLaidOut && !binding.playNavHostFragment.isLayoutRequested) {
            observeNavigation()
            playViewModel.selectTab(navArgs.statisticsToggle, navArgs.startDestination)
        } else {
            binding.playNavHostFragment.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first makes the setup run once; otherwise each later
                    // layout pass would add another observer and request the tab again.
                    v.removeOnLayoutChangeListener(this)
                    observeNavigation()
                    playViewModel.selectTab(navArgs.statisticsToggle, navArgs.startDestination)
                }
            })
        }
    }

    private fun observeNavigation() {
        // The observer is bound to the view lifecycle and gets the current value when it attaches,
        // so a recreated view rebuilds the graph from the last selected page.
        playViewModel.selectedPage.observe(viewLifecycleOwner, ::createNavGraph)
    }

    private fun selectTab(tabId: Int) {
        binding.kinoTabs.selectTabAt(tabId)
        // The listener is reassigned after each selection, on every emission.
        binding.kinoTabs.onKinoTabSelectedListener = this
    }

    fun isBottomBarVisibility(): Boolean = true

    fun getScreenTitle(): Int? = R.string.title_section_play

    override val statusBarType: ThemeMode get() = ThemeMode.LIGHT

    override fun createBinding(): FragmentPlayBinding = FragmentPlayBinding.inflate(layoutInflater)

    private fun navigateBack() {
        // Uses the fragment's own controller, so back leaves the play section entirely instead of
        // popping the nested host.
        findNavController().navigateUp()
    }
    
    private fun navigateToHome() {
        navigate(Triple(R.id.action_nav_kino_drawer,null,null))
    }
    
    private fun navigateToTopUp() {
        // The bundle key must match the argument name the top-up destination reads, and KINO_LOBBY
        // marks where the flow started.
        navigate(
            Triple(
                R.id.action_nav_top_up, bundleOf(
                    "topUpOriginUiType" to TopUpOriginUiType.KINO_LOBBY
                ),null
            )
        )
    }
    private fun navigateToSection() {
        navigate(Triple(R.id.action_nav_kino_winnings, null,null))
    }

    /**
     * Triple holds destination id, arguments and nav options, in that order, for the outer
     * controller.
     */
    private fun navigate(navigationTriple: Triple<Int, Bundle?, NavOptions?>) {
        // Unpacks the triple positionally, so callers must keep the id, arguments and options
        // order.
        findNavController().navigateToIdSafely(navigationTriple.first,navigationTriple.second,navigationTriple.third)
    }
}
