/*
 * Shows the rewards tiers screen in a Compose view and shares the rewards view model, which is
 * scoped to the navigation graph. The Compose callbacks do not navigate themselves. Home triggers
 * the unit event and terms calls openLoyaltyPage on the view model. The fragment observes two view
 * model streams: the unit event leads to navigateUp, and navigationWithArgs leads to navigation to
 * a given destination. Unlike the tier details screen, this screen requests no refresh when its
 * view is created.
 */
package gr.dorberen.store.ui.opapplay.rewards

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import unnamed.AppColors
import unnamed.BaseFragment
import unnamed.R
import unnamed.RewardsBinding
import unnamed.ThemeMode
import unnamed.ThemedSurface
import gr.dorberen.store.ui.opapplay.rewards.TiersContent

class OpapPlayRewardsTiersFragment : BaseFragment<RewardsBinding>() {

    // Scoped to the rewards navigation graph so the view model is shared between its screens.
    private val viewModel: OpapPlayRewardsViewModel by navGraphViewModels(R.id.rewardsGraph) { defaultViewModelProviderFactory }

    override val statusBarType: ThemeMode get() {
        return ThemeMode.DARK
    }

    override val navigationBarColor: Int? get() {
        return AppColors.rewardsNavigationBar
    }

    fun hidesBottomNavigation(): Boolean {
        return true
    }

    override val statusBarColor: Int? get() {
        return AppColors.rewardsStatusBar
    }

    override fun createBinding(): RewardsBinding {
        return RewardsBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeEvents()
        setupViews()
    }

    private fun observeEvents() {
        // Both observers use the view lifecycle owner, so they are removed with the view and are
        // not registered twice when it is recreated.
        viewModel.unitEvent.observe(this.viewLifecycleOwner, this::navigateUp)
        viewModel.navigationWithArgs.observe(this.viewLifecycleOwner, this::showDialog)
    }

    private fun navigateUp(unit: Unit) {
        findNavController().navigateUp()
    }

    /**
     * The first element is the navigation destination or action id, and the second is its optional
     * argument bundle, which is passed on unchanged even when it is null.
     */
    private fun showDialog(pair: Pair<Int, Bundle?>) {
        findNavController().navigate(pair.first, pair.second)
    }

    private fun setupViews() {
        binding.composeView.apply {
            setContent {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(this@OpapPlayRewardsTiersFragment.viewLifecycleOwner))
                ThemedSurface {
                    // The method references bind to the graph-scoped instance, so events raised
                    // here reach the observers registered above.
                    TiersContent(onHomeClicked = viewModel::triggerUnitEvent, onTermsClicked = viewModel::openLoyaltyPage)
                }
            }
        }
    }
}
