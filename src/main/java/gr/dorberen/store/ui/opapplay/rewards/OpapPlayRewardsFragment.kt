/*
 * Shows the rewards screen as Compose content inside a view-binding fragment, with a view model
 * scoped to the rewards navigation graph's back stack entry, so destinations in that graph share
 * one instance. onViewCreated builds the Compose content, subscribes to the view model's LiveData,
 * then asks it to load rewards once. Navigation, up-navigation and error events flow back from the
 * view model and become nav controller calls or alert dialogs.
 */
package gr.dorberen.store.ui.opapplay.rewards

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import unnamed.AlertDialogs
import unnamed.BaseBindingFragment
import unnamed.CompositionSurface
import unnamed.OpapPlayRewardsBinding
import unnamed.R
import unnamed.RewardsScreen
import unnamed.ThemeMode
import unnamed.navigateToAction

class OpapPlayRewardsFragment : BaseBindingFragment<OpapPlayRewardsBinding>() {

    val usesTransparentBar: Boolean = true

    private val rewardsGraphId = R.id.rewardsGraph
    /**
     * Lazy because the nav controller is only reachable once the fragment is attached;
     * getBackStackEntry throws if the rewards graph is not on the back stack.
     */
    private val backStackEntry by lazy { findNavController().getBackStackEntry(rewardsGraphId) }

    // Scoped to the rewards navigation graph's back stack entry.
    private val viewModel: OpapPlayRewardsViewModel by createViewModelLazy(
        OpapPlayRewardsViewModel::class,
        { backStackEntry.viewModelStore },
        { backStackEntry.defaultViewModelCreationExtras },
        { defaultViewModelProviderFactory },
    )

    override fun createBinding(): OpapPlayRewardsBinding = OpapPlayRewardsBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeViewModel()

        viewModel.loadRewardsOnce()
    }

    fun getTitleRes(): Int? {
        return R.string.rewardsTitle
    }

    fun getSubtitleRes(): Int? {
        return R.string.rewardsSubtitle
    }

    override fun getStatusBarType(): ThemeMode {
        return ThemeMode.DARK
    }

    private fun navigate(directions: NavDirections) {
        findNavController().navigateToAction(directions)
    }

    /**
     * The Unit argument is ignored; it lets this method serve as the unitEvent observer.
     */
    private fun navigateUp(unit: Unit) {
        findNavController().navigateUp()
    }

    private fun setupViews() {
        val composeView: ComposeView = getBinding().composeView
        composeView.apply {
            // Ties disposal to the view lifecycle, so a recreated view gets a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                CompositionSurface {
                    RewardsScreen(viewModel = viewModel)
                }
            }
        }
    }

    private fun observeViewModel() {
        viewModel.run {
            // Observers use viewLifecycleOwner, so they are removed with the view and never stack
            // up after recreation.
            unitEvent.observe(viewLifecycleOwner) { navigateUp(it) }
            navigation.observe(viewLifecycleOwner) { navigate(it) }
            errorRes.observe(viewLifecycleOwner) { resId ->
                AlertDialogs.showAlertDialog(this@OpapPlayRewardsFragment, resId)
            }
        }
    }
}
