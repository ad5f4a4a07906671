/*
 * Shows the loyalty prize filters in a bottom sheet that shares LoyaltyPrizesViewModel with the
 * rest of the loyalty prizes graph. On view creation it sets the Compose content, observes
 * filtersApplied, then refreshes the displayed filters; any filtersApplied emission dismisses the
 * sheet.
 */
package gr.dorberen.store.ui.loyalty.prizes.filters

import androidx.navigation.navGraphViewModels
import gr.dorberen.store.ui.loyalty.prizes.LoyaltyPrizesViewModel
import unnamed.AppTheme
import unnamed.ComposeBottomSheetFragment
import unnamed.LoyaltyPrizeFiltersScreen
import unnamed.R

class LoyaltyPrizeFiltersFragment : ComposeBottomSheetFragment() {

    override fun usesDefaultBehavior(): Boolean = false

    override fun getHeightRatio() = 0.92f

    // Scoped to the loyalty prizes navigation graph, created with this fragment's default factory.
    private val viewModel: LoyaltyPrizesViewModel by navGraphViewModels(
        navGraphId = R.id.loyaltyPrizesGraph,
        factoryProducer = { defaultViewModelProviderFactory }
    )

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeData()

        viewModel.refreshDisplayedFilters()
    }

    private fun observeData() = viewModel.filtersApplied.observe(viewLifecycleOwner) {
        dismissDialog()
    }

    private fun setupViews() {
        // If no Compose view is available, nothing is rendered and no error is raised.
        getComposeViewOrNull()?.setContent {
            AppTheme {
                LoyaltyPrizeFiltersScreen(viewModel)
            }
        }
    }

}
