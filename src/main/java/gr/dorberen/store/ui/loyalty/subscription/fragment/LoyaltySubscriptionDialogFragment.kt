/*
 * Shows a full-height bottom sheet whose Compose content renders the subscription screen from a
 * view model's state flow and reacts to two navigation events carried in that state. A
 * subscription event runs checkParentalGraphsAndNavigate toward a follow-up destination and then
 * dismisses the sheet. A terms event navigates to the destination id it carries. Content is
 * installed in onViewCreated, after the base class has created its view.
 */
package gr.dorberen.store.ui.loyalty.subscription.fragment

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.livedata.observeAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import gr.dorberen.store.ui.loyalty.subscription.viewmodel.LoyaltySubscriptionViewModel
import unnamed.ComposeBottomSheetFragment
import unnamed.LoyaltySubscriptionScreen
import unnamed.R
import unnamed.ResourceIds
import unnamed.AnniversaryDialog as SubscriptionDialog
import unnamed.SharedState
import unnamed.checkParentalGraphsAndNavigate
import unnamed.navigateToId

class LoyaltySubscriptionDialogFragment : ComposeBottomSheetFragment() {
    override fun usesDefaultBehavior(): Boolean = false

    override fun getHeightRatio(): Float = 1.0f

    /**
     * When the base class returns no compose view, nothing is set and setupViews has no effect.
     */
    private fun setupViews() = getComposeViewOrNull()?.setContent {
        val viewModelStoreOwner =
            checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
        // Scoped to the current ViewModelStoreOwner, so recomposition reuses the same instance
        // while that owner lives.
        val viewModel: LoyaltySubscriptionViewModel =
            hiltViewModel(viewModelStoreOwner = viewModelStoreOwner)

        val collectedState = viewModel.stateFlow.collectAsStateWithLifecycle()
        // Runs on every recomposition, handing the current state's two navigation fields to
        // ObserveNavigation with a handler for each.
        with(collectedState.value) {
            navigateToSubscriptionSuccess.ObserveNavigation { onSubscribeRequested() }
            navigateToTermsWebView.ObserveNavigation(::onResultReceived)
        }
        // The progress veil stays hidden until the observed flag emits, because the initial value is false.
        val showHeader = SharedState.flag.observeAsState(initial = false)
        SubscriptionDialog(
            ResourceIds.subscriptionTitle,
            ::onCloseRequested,
            showHeader.value
        ) {
            LoyaltySubscriptionScreen(collectedState)
        }
    }

    private fun onSubscribeRequested() {
        // dismiss follows this call unconditionally, so the sheet closes right after navigation is
        // requested.
        this.checkParentalGraphsAndNavigate(graphId = R.id.loyalty_registration_success, ::navigateToParentalGraph)
        dismiss()
    }

    // Pops the current destination and opens the one that follows a subscription.
    private fun navigateToParentalGraph(navController: NavController) = with(navController) {
        // Popping before navigating removes the top entry, so the new destination replaces it
        // instead of stacking above it.
        popBackStack()
        navigateToId(destinationResId = R.id.parental_destination)
    }

    private fun onCloseRequested() = dismiss()

    /**
     * first is the destination id and second its optional arguments, both passed unchanged to
     * navigateToId.
     */
    private fun onResultReceived(result: Pair<Int, Bundle?>) = with(findNavController()) {
        navigateToId(result.first, result.second)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
}
