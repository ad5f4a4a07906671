/*
 * Shows a loyalty tier adjustment screen in a Compose bottom sheet that touches outside the sheet
 * don't dismiss. Once the view exists, its compose view gets content that follows the view model's
 * state and closes the sheet on the screen's close click.
 */
package gr.dorberen.store.ui.loyalty.adjustment.fragment

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import gr.dorberen.store.R
import gr.dorberen.store.ui.loyalty.adjustment.viewmodel.LoyaltyTierAdjustmentViewModel
import unnamed.ComposeBottomSheetFragment
import unnamed.LoyaltyTierAdjustmentScreen

class LoyaltyTierAdjustmentDialogFragment : ComposeBottomSheetFragment() {

    fun getLayoutId(): Int = R.layout.loyalty_tier_adjustment_dialog

    override fun isOutsideTouchEnabled(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // With no compose view, no content is set.
        val composeView: ComposeView? = getComposeViewOrNull()
        composeView?.setContent {
            val viewModel: LoyaltyTierAdjustmentViewModel by viewModels()
            // Collection pauses while the fragment is below started.
            val state = viewModel.state.collectAsStateWithLifecycle().value
            LoyaltyTierAdjustmentScreen(
                uiState = state,
                onCloseDialogClicked = { dismiss() }
            )
        }
    }
}
