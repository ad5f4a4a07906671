/*
 * Drives a TabLayout of bet categories from PowerspinBetsViewModel and changes the nested
 * NavHostFragment's destination to match. The fragment registers itself as the tab listener,
 * observes the categories, the selected index and the destination, and then calls initMyBets with
 * the category from its arguments. A tab selection is sent to the view model, and the index and
 * destination to show come back through LiveData. Each tab carries its category as its tag.
 */
package gr.dorberen.store.ui.powerspinlobby.bets

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import com.google.android.material.tabs.TabLayout
import gr.dorberen.store.ui.powerspinlobby.bets.model.PowerspinBetCategoryType
import unnamed.FragmentPowerspinBetsBinding
import unnamed.PowerspinBetsFragmentArgs
import unnamed.PowerspinBetsHiltFragmentBase
import unnamed.R
import unnamed.buildDefaultNavOptions
import unnamed.navigateToIdSafely

/**
 * The Powerspin bets hub (nav_app's powerspinBetsFragment, opened from the Powerspin lobby): one
 * tab a bet category of PowerspinBetsViewModel, each showing its list in the nested host
 * (powerspin_bets_graph), from the category the arguments name.
 */
class PowerspinBetsFragment : PowerspinBetsHiltFragmentBase<FragmentPowerspinBetsBinding>(), TabLayout.OnTabSelectedListener {

    private val viewModel: PowerspinBetsViewModel by viewModels()
    private val navArgs by navArgs<PowerspinBetsFragmentArgs>()

    /** The nested host's controller, apart from findNavController() (the graph that holds this hub). */
    private val navController: NavController
        get() = (childFragmentManager.findFragmentById(R.id.powerspinBetsNavHostFragment) as NavHostFragment).navController

    override fun createBinding(): FragmentPowerspinBetsBinding = FragmentPowerspinBetsBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tabsLayout.addOnTabSelectedListener(this)
        viewModel.betCategories.observe(viewLifecycleOwner, ::populateTabs)
        // Because this fragment is the tab listener, selecting a tab from code also fires
        // onTabSelected, which sends the category back to the view model.
        viewModel.selectedIndex.observe(viewLifecycleOwner) { binding.tabsLayout.selectTab(binding.tabsLayout.getTabAt(it)) }
        viewModel.destinationRes.observe(viewLifecycleOwner) {
            // Each destination id goes to the nested controller rather than the outer graph, with
            // options from buildDefaultNavOptions for that same id and inclusive = true.
            navController.navigateToIdSafely(it, navOptions = buildDefaultNavOptions(it, inclusive = true))
        }
        // This is called only after the observers are attached.
        viewModel.initMyBets(navArgs.selectedBetCategoryType)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab, or a tab whose tag is not a PowerspinBetCategoryType, passes null to
        // onCategoryClick.
        viewModel.onCategoryClick(tab?.tag as? PowerspinBetCategoryType)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

    override fun onTabReselected(tab: TabLayout.Tab?) = Unit

    private fun populateTabs(categories: List<PowerspinBetCategoryType>) {
        // Clearing the tabs first keeps a repeated category emission from doubling the tabs.
        // Removing and adding tabs can fire the tab listener registered in onViewCreated.
        binding.tabsLayout.removeAllTabs()
        categories.forEach { category ->
            binding.tabsLayout.addTab(binding.tabsLayout.newTab().setTag(category).setText(category.titleRes))
        }
    }
}
