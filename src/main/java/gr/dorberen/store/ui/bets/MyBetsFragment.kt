/*
 * Runs a bets screen: a tab strip of bet categories above a nested navigation host, topped by a
 * Compose toolbar and draw banner. On view creation it wires the views, subscribes to three
 * fragment-scoped view models, then asks MyBetsViewModel to start from the category passed in the
 * navigation arguments. MyBetsViewModel publishes the category list, the selected index and a
 * destination id; the fragment turns these into tabs, a tab selection and a navigation inside the
 * nested host. Tab taps report back through onCategoryChanged. Toolbar, banner, history and
 * saved-bet events navigate through the fragment's own controller instead.
 */
package gr.dorberen.store.ui.bets

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.tabs.TabLayout
import gr.dorberen.store.ui.DashboardGeneralViewModel
import gr.dorberen.store.ui.bets.history.HistoryBetsViewModel
import gr.dorberen.store.ui.bets.model.BetCategoryType
import gr.dorberen.store.ui.bets.saved.SavedBetsViewModel
import gr.dorberen.store.ui.wallet.camera.model.TopUpOriginUiType
import unnamed.BaseFragment
import unnamed.FragmentMyBetsBinding
import unnamed.MyBetsFragmentArgs
import unnamed.R
import unnamed.StoreTheme
import unnamed.ThemeMode
import unnamed.ToolbarUiState
import unnamed.buildDefaultNavOptions
import unnamed.GameDrawItem
import unnamed.GameLogoToolbar
import unnamed.navigateToAction
import unnamed.navigateToId
import unnamed.navigateToIdSafely
import unnamed.rememberToolbarLogoUiState

class MyBetsFragment : BaseFragment<FragmentMyBetsBinding>(), TabLayout.OnTabSelectedListener {

    private val generalViewModel by activityViewModels<DashboardGeneralViewModel>()
    private val historyViewModel by viewModels<HistoryBetsViewModel>()
    private val savedViewModel by viewModels<SavedBetsViewModel>()
    private val myBetsViewModel by viewModels<MyBetsViewModel>()
    private val navArgs by navArgs<MyBetsFragmentArgs>()
    /**
     * Lazy because binding exists only once the view is created; this controller comes from the
     * nested host view, unlike findNavController(), which is used elsewhere for screen-level
     * navigation.
     */
    private val navController by lazy { binding.myBetsNavHostFragment.findNavController() }

    override fun createBinding(): FragmentMyBetsBinding = FragmentMyBetsBinding.inflate(layoutInflater)

    fun hasBottomNav() = true

    fun getTitleRes(): Int? = R.string.myBetsTitle

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        // Runs after observeViewModel, so the first category list, index and destination reach
        // handlers that are already registered.
        myBetsViewModel.initMyBets(navArgs.selectedBetCategoryType)
    }

    override val statusBarType get() = ThemeMode.LIGHT

    private fun observeViewModel() {
        with(myBetsViewModel) {
            categories.observe(viewLifecycleOwner, ::onCategoriesLoaded)
            selectedIndex.observe(viewLifecycleOwner, ::onSelectedIndexChanged)
            destinationRes.observe(viewLifecycleOwner, ::onDestinationSelected)
        }
        // History navigation and saved-bet dialogs both leave through the fragment's own
        // controller, not the nested host.
        historyViewModel.navigationEvents.observe(viewLifecycleOwner, ::navigate)
        savedViewModel.dialogEvent.observe(viewLifecycleOwner, ::navigate)
    }

    private fun onCategoriesLoaded(categories: List<BetCategoryType>) {
        populateTabs(categories)
    }

    private fun onSelectedIndexChanged(index: Int) {
        selectTab(index)
    }

    private fun onDestinationSelected(destinationRes: Int) {
        // Switching category swaps only the child screen in the nested host; this fragment and its
        // tabs stay in place.
        navController.navigateToId(destinationRes, navOptions = buildDefaultNavOptions(destinationRes))
    }

    private fun navigate(directions: NavDirections) {
        findNavController().navigateToAction(directions)
    }

    /**
     * Unpacks destination id, optional arguments and optional NavOptions into one
     * navigateToIdSafely call on the fragment's own controller.
     */
    private fun navigateFrom(navigationTriple: Triple<Int, Bundle?, NavOptions?>) {
        findNavController().navigateToIdSafely(
            navigationTriple.first,
            navigationTriple.second,
            navigationTriple.third
        )
    }

    private fun setupViews() = with(binding) {
        kinoGameContext.run {
            // Ties disposal of the composition to the view lifecycle, so it is released with the
            // view rather than with the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent { StoreTheme { MyBetsContent().Content() } }
        }
        tabsLayout.addOnTabSelectedListener(this@MyBetsFragment)
        pullToRefresh.setOnRefreshListener {
            onRefresh()
        }
    }

    private fun onRefresh() {
        myBetsViewModel.refreshLocalBets()
        // The spinner is cleared at once, without waiting for refreshLocalBets to finish.
        binding.pullToRefresh.isRefreshing = false
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // The tag is set in populateTabs; a tab without a BetCategoryType tag sends null.
        myBetsViewModel.onCategoryChanged(tab?.tag as? BetCategoryType)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

    override fun onTabReselected(tab: TabLayout.Tab?) = Unit

    private fun populateTabs(categories: List<BetCategoryType>) {
        // Clearing first keeps a second category emission from duplicating tabs. TabLayout selects
        // the first tab added to an empty strip, which fires onTabSelected for that category.
        binding.tabsLayout.removeAllTabs()
        categories.forEach { category ->
            binding.tabsLayout.addTab(
                binding.tabsLayout.newTab().apply {
                    tag = category
                    setText(category.titleRes)
                }
            )
        }
    }

    private fun selectTab(index: Int) {
        // Selecting a different tab fires onTabSelected and sends its category back to the view
        // model; reselecting the current tab does nothing.
        binding.tabsLayout.selectTab(binding.tabsLayout.getTabAt(index))
    }

    private inner class MyBetsContent {

        @Composable
        fun Content() {
            Column {
                // Built anew on each recomposition from the shared activity-scoped view model, so
                // balance and store state follow its latest values.
                val topBarUiState = ToolbarUiState(
                    generalViewModel.getBalanceText(),
                    generalViewModel.getStoreState()
                )
                GameLogoToolbar(
                    rememberToolbarLogoUiState(),
                    topBarUiState,
                    ::onBackPressed,
                    ::onDepositClicked,
                    ::onKinoLobbyClicked
                )
                // Winning-bet clicks do nothing here, and isLobby false marks this as a non-lobby
                // placement.
                GameDrawItem(
                    generalViewModel.getKinoWinningsState().value,
                    generalViewModel.getKinoTimerMessage(),
                    generalViewModel.getPowerspinTimerMessage(),
                    generalViewModel.getFireblazeTimerMessage(),
                    ::onRulesClicked,
                    winningBetsClick = {},
                    isLobby = false
                )
            }
        }

        private fun onBackPressed() {
            // Pops the back stack of the fragment's own controller, leaving this screen rather
            // than a child page.
            findNavController().popBackStack()
        }

        private fun onDepositClicked() {
            navigateFrom(Triple(R.id.deposit, null, null))
        }

        private fun onKinoLobbyClicked() {
            navigateFrom(
                Triple(
                    R.id.topUp,
                    bundleOf("topUpOriginUiType" to TopUpOriginUiType.KINO_LOBBY),
                    null
                )
            )
        }

        private fun onRulesClicked() {
            navigateFrom(Triple(R.id.rules, null, null))
        }
    }

    companion object
}
