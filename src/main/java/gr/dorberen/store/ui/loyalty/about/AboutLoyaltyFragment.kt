/*
 * Shows the loyalty information screen: a binding-based toolbar plus a Compose body driven by a
 * LoyaltyAboutViewModel that is shared across the loyalty lobby navigation graph. After the
 * compose view's first layout, it builds the views, starts treating the view model's state values
 * as navigation directions, and asks the view model to load items for the optional section
 * argument.
 */
package gr.dorberen.store.ui.loyalty.about

import android.os.Bundle
import android.view.View
import androidx.core.view.doOnLayout
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import gr.dorberen.store.ui.loyalty.about.viewmodel.LoyaltyAboutViewModel
import unnamed.AboutLoyaltyFragmentArgs
import unnamed.AboutLoyaltyScreen
import unnamed.AppTheme
import unnamed.BaseBindingFragment
import unnamed.FragmentAboutLoyaltyBinding
import unnamed.R
import unnamed.navigateBack
import unnamed.navigateToAction

class AboutLoyaltyFragment : BaseBindingFragment<FragmentAboutLoyaltyBinding>() {

    // Shared within the loyalty dashboard's navigation graph (with the page details), built with this fragment's
    // default factory; the graph's "page" argument (the dashboard's pages deep link) opens that page.
    private val viewModel: LoyaltyAboutViewModel by navGraphViewModels(R.id.loyaltyLobbyNavigationFragment) {
        defaultViewModelProviderFactory
    }
    private val args: AboutLoyaltyFragmentArgs by navArgs()

    /**
     * This is false whenever a section argument was passed, and true only when section is null.
     */
    val hideModalBottomSheet: Boolean
        get() = args.section == null

    override fun createBinding(): FragmentAboutLoyaltyBinding {
        return FragmentAboutLoyaltyBinding.inflate(layoutInflater)
    }

    private fun navigateUI(navDirections: NavDirections) {
        findNavController().navigateToAction(navDirections)
    }

    private fun observeNavigation() {
        // Each value the view model emits in state is navigated to as a NavDirections, and the
        // observer is bound to the view lifecycle, so it stops when the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner, ::navigateUI)
    }

    private fun setupTitle() {
        with(getBinding()) {
            topHeaderLayout.toolbarTitle.text = getString(R.string.aboutLoyaltyTitle)
            topHeaderLayout.goBack.setOnClickListener { navigateBack() }
        }
    }

    private fun setupViews() {
        setupTitle()
        getBinding().composeView.setContent {
            AppTheme {
                AboutLoyaltyScreen(viewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup, observation and loading all wait for the compose view's first layout, and the
        // load is requested only after the navigation observer is registered.
        getBinding().composeView.doOnLayout {
            setupViews()
            observeNavigation()
            viewModel.loadAboutLoyaltyItems(args.section)
        }
    }

    companion object
}
