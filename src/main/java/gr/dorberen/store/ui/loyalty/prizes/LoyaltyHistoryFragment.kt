/*
 * Shows the loyalty history screen: a full-screen fragment whose toolbar is set through view
 * binding and whose body is a Compose tree driven by a view model shared across the loyalty prizes
 * navigation graph. Once the compose view is laid out, it sets the content, subscribes to
 * navigation events and then requests the history, in that order. The view model's loading flag
 * drives a pull-to-refresh indicator, and navigation events it emits are passed to the nav
 * controller.
 */
package gr.dorberen.store.ui.loyalty.prizes

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import gr.dorberen.store.R

import unnamed.BaseFragment
import unnamed.FragmentLoyaltyHistoryBinding
import unnamed.LoyaltyHistory
import unnamed.AppTheme
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import unnamed.navigateToAction
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState

class LoyaltyHistoryFragment : BaseFragment<FragmentLoyaltyHistoryBinding>() {

    /**
     * Scoped to the loyaltyPrizesGraph back-stack entry, so other fragments in that graph get the
     * same instance and share its state.
     */
    private val viewModel: LoyaltyPrizesViewModel by navGraphViewModels(R.id.loyaltyPrizesGraph) {
        defaultViewModelProviderFactory
    }

    override val isFullscreen: Boolean = true

    override fun createBinding(): FragmentLoyaltyHistoryBinding =
        FragmentLoyaltyHistoryBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.composeView) {
            // Called exactly once: directly if the view is already laid out, otherwise from the
            // one-shot layout listener below.
            fun postActions() {
                setupContent()
                observeNavigation()
                viewModel.getLoyaltyHistory()
            }
            // Runs once the compose view has been laid out
            if (isLaidOut && !isLayoutRequested) postActions() else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removing the listener before acting keeps later layout passes from
                        // re-running postActions and requesting the history again.
                        removeOnLayoutChangeListener(this)
                        postActions()
                    }
                })
            }
        }
    }

    private fun navigate(screen: NavDirections) {
        findNavController().navigateToAction(screen)
    }

    private fun observeNavigation() {
        // Tied to viewLifecycleOwner, so delivery stops when the view is destroyed; each emitted
        // NavDirections goes to navigate.
        viewModel.navigation.observe(viewLifecycleOwner, ::navigate)
    }

    private fun setupToolbar() {
        val binding = binding
        binding.header.tvTitle.text = getString(R.string.history_title)
        binding.header.lvBack.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    private fun setupContent() {
        setupToolbar()
        binding.composeView.setContent {
            AppTheme {
                // observeAsState starts at false, so the indicator stays hidden until loading
                // first emits.
                val isLoading = viewModel.loading.observeAsState(false).value
                // A pull gesture calls `reloadMissions()`, and the indicator follows `loading`.
                val pullRefreshState = rememberPullRefreshState(isLoading, { viewModel.reloadMissions() })
                Box(Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
                    LoyaltyHistory(viewModel)
                    // Declared after LoyaltyHistory in the Box, so it draws above the list, pinned
                    // to the top centre.
                    PullRefreshIndicator(isLoading, pullRefreshState, Modifier.align(Alignment.TopCenter))
                }
            }
        }
    }
}
