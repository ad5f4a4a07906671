/*
 * Shows one loyalty prize's details in a Compose bottom sheet. It reads the parcelable "prize"
 * argument, sets the content and subscribes to the view model's streams, and only then passes the
 * prize on. The screen works through the same view model, and this class turns that view model's
 * events into a browser launch, a navigation action or popping itself off the back stack.
 */
package gr.dorberen.store.ui.loyalty.prizes.details

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import gr.dorberen.store.ui.loyalty.prizes.model.LoyaltyPrizeUiItem
import unnamed.AppTheme
import unnamed.ComposeBottomSheetFragment
import unnamed.LoyaltyPrizeDetailsScreen
import unnamed.openUrlInBrowser
import unnamed.navigateToAction

class LoyaltyPrizeDetailsFragment : ComposeBottomSheetFragment() {
    private val viewModel: LoyaltyPrizeDetailsViewModel by viewModels()
    private var prizeItem: LoyaltyPrizeUiItem? = null

    override fun usesDefaultBehavior() = false
    override fun getWidthRatio(): Float = 1f
    override fun isOutsideTouchEnabled() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // A missing argument leaves prizeItem null, and setPrizeItem ignores a null prize.
            prizeItem = it.getParcelable<LoyaltyPrizeUiItem>("prize")
        }

        setupViews()
        observeViewModel()

        viewModel.setPrizeItem(prizeItem)
    }

    private fun setupViews() {
        getComposeViewOrNull()?.setContent {
            AppTheme {
                LoyaltyPrizeDetailsScreen(
                    viewModel = viewModel,
                )
            }
        }
    }

    private fun observeViewModel() = with(viewModel) {
        browserUrl.observe(viewLifecycleOwner) { navigateBrowserUI(it) }
        navigationEvent.observe(viewLifecycleOwner) { navigateUI(it) }
        closeEvent.observe(viewLifecycleOwner) { closePrizeDetails(it) }
    }

    private fun navigateBrowserUI(url: String) {
        // With no attached activity, the URL is dropped.
        activity?.let {
            it.openUrlInBrowser(url)
        }
    }

    private fun navigateUI(directions: NavDirections) {
        findNavController().navigateToAction(directions)
    }

    /**
     * The Unit value carries nothing, so any emission closes the sheet.
     */
    private fun closePrizeDetails(unit: Unit) {
        findNavController().popBackStack()
    }
}
