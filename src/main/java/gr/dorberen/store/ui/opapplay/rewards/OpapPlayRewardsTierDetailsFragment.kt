/*
 * Shows a screen of tier details inside a Compose view, hosted in a view-binding layout and
 * sharing the rewards view model with the other screens of the rewards graph. When the view is
 * created, the fragment subscribes to the unit event, builds the Compose content, then asks the
 * view model to refresh tier info. The composed content reads tierInfo as state and recomposes
 * whenever it changes. The home button only triggers the unit event, and the observer turns that
 * event into navigateUp, so navigation goes through the view model.
 */
package gr.dorberen.store.ui.opapplay.rewards

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import unnamed.AppColors
import unnamed.BaseFragment
import unnamed.R
import unnamed.RewardsBinding
import unnamed.ThemeMode
import unnamed.ThemedSurface
import gr.dorberen.store.ui.opapplay.rewards.TierDetailsContent

class OpapPlayRewardsTierDetailsFragment : BaseFragment<RewardsBinding>() {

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
        observeNavigateUp()
        setupViews()
        // This runs on every view creation, so tier info is refreshed again each time the screen
        // is rebuilt, for example when it is reached through back navigation.
        viewModel.refreshTierInfo()
    }

    private fun observeNavigateUp() {
        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so recreating the view does not stack duplicate navigateUp calls.
        viewModel.unitEvent.observe(this.viewLifecycleOwner, this::navigateUp)
    }

    private fun navigateUp(unit: Unit) {
        findNavController().navigateUp()
    }

    private fun setupViews() {
        binding.composeView.apply {
            // Ties the composition to the view lifecycle rather than the fragment, so it is
            // disposed together with the binding's views.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(this@OpapPlayRewardsTierDetailsFragment.viewLifecycleOwner))
            setContent {
                ThemedSurface {
                    // This is null until tierInfo holds a value, so TierDetailsContent must handle
                    // a missing tier.
                    val tierInfo by viewModel.tierInfo.observeAsState()
                    TierDetailsContent(tierInfo, onHomeClicked = { viewModel.triggerUnitEvent() })
                }
            }
        }
    }
}
