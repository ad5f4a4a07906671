/*
 * Shows the non-loyalty prompt as a Compose bottom sheet that touches outside cannot close.
 * onViewCreated sets the screen content and then observes the viewmodel's two events. A dismiss
 * event simply closes the sheet. A subscription event first posts a fragment result under the
 * requestKey navigation argument, so the caller learns which choice was made.
 */
package gr.dorberen.store.ui.loyalty.prompt

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import unnamed.AppTheme
import unnamed.ComposeBottomSheetFragment
import unnamed.NonLoyaltyPromptDialogFragmentArgs
import unnamed.NonLoyaltyPromptScreen
import unnamed.R
import unnamed.emptyBundle

class NonLoyaltyPromptDialogFragment : ComposeBottomSheetFragment() {
    val requestArgs: NonLoyaltyPromptDialogFragmentArgs by navArgs()
    val viewModel: NonLoyaltyPromptViewModel by viewModels()

    val dialogLayoutId: Int
        get() = R.layout.dialog_compose

    override fun isOutsideTouchEnabled(): Boolean = false

    val dismissFraction: Float
        get() = 1f

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        // composeView is nullable; when it is null, no content is set.
        composeView?.setContent {
            AppTheme {
                NonLoyaltyPromptScreen(
                    viewModel = viewModel,
                )
            }
        }
    }

    private fun observeViewModel() {
        viewModel.apply {
            // Observing with viewLifecycleOwner ties these observers to the view, so they stop
            // when the view is destroyed.
            dismissEvent.observe(viewLifecycleOwner, ::dismiss)
            subscriptionEvent.observe(viewLifecycleOwner, ::showLoyaltySubscription)
        }
    }

    /**
     * The Unit parameter is ignored; it is there only to fit the observer signature.
     */
    private fun dismiss(unit: Unit) = dismissDialog()

    // Hands an empty result back to the caller under the requested key, then closes.
    private fun showLoyaltySubscription(unit: Unit) {
        val requestKey = requestArgs.requestKey
        // The bundle is empty, so the request key alone tells the listener that subscription was
        // chosen.
        setFragmentResult(
            requestKey,
            emptyBundle(),
        )
        dismissDialog()
    }
}
