/*
 * Shows loyalty details in a toolbar whose title tracks the view model's description, above a
 * Compose screen that receives the same graph-scoped view model. onViewCreated sets up the views
 * before observing, so the binding is ready when the first description arrives. Back navigates up.
 */
package gr.dorberen.store.ui.loyalty.about.details

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import gr.dorberen.store.R
import gr.dorberen.store.ui.loyalty.about.viewmodel.LoyaltyAboutViewModel
import unnamed.AppTheme
import unnamed.BaseFragment

class AboutLoyaltyDetailsFragment :
    BaseFragment<AboutLoyaltyDetailsBinding>() {

    /**
     * Scoped to the loyalty dashboard's graph, so about loyalty (AboutLoyaltyFragment) shares this instance and its
     * selected item.
     */
    private val viewModel: LoyaltyAboutViewModel by navGraphViewModels(R.id.loyaltyLobbyNavigationFragment) {
        // The fragment's default factory creates the instance the first time the graph scope asks
        // for it.
        defaultViewModelProviderFactory
    }

    val isNavigationEnabled: Boolean
        get() = true

    override fun createBinding(): AboutLoyaltyDetailsBinding {
        return AboutLoyaltyDetailsBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeDescription()
    }

    private fun observeDescription() {
        // viewLifecycleOwner removes this observer when the view is destroyed, so a recreated view
        // does not stack observers.
        viewModel.description.observe(viewLifecycleOwner) { description ->
            binding.toolbar.title.text = description
        }
    }

    private fun onBackClicked(view: View) {
        // Pops back to the previous destination in the navigation stack.
        findNavController().navigateUp()
    }

    private fun setupBackButton() {
        binding.toolbar.backButton.setOnClickListener { onBackClicked(it) }
    }

    private fun setupViews() {
        setupBackButton()

        // AppTheme wraps the screen so the composable content uses the app's theme.
        binding.composeView.setContent {
            AppTheme {
                AboutLoyaltyDetailsScreen(viewModel = viewModel)
            }
        }
    }
}
