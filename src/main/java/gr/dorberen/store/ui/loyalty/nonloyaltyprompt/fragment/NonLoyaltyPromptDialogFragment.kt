/*
 * Shows the non-loyalty prompt as a full-height bottom sheet that a tap outside does not close. It
 * renders its Compose screen from the view model and reacts to two view-model events. The first
 * event only closes the sheet. The second posts an empty fragment result under the request key
 * from the navigation arguments, then closes.
 */
package gr.dorberen.store.ui.loyalty.nonloyaltyprompt.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import gr.dorberen.store.ui.loyalty.nonloyaltyprompt.viewmodel.NonLoyaltyPromptViewModel
import unnamed.ComposeBottomSheetFragment
import gr.dorberen.store.R
import unnamed.NonLoyaltyPromptDialogArgs
import unnamed.StoreTheme
import unnamed.NonLoyaltyPromptScreen

class NonLoyaltyPromptDialogFragment : ComposeBottomSheetFragment() {
    val args: NonLoyaltyPromptDialogArgs by navArgs()
    val viewModel by viewModels<NonLoyaltyPromptViewModel>()

    override fun getHeightRatio(): Float? = 1f

    override fun isOutsideTouchEnabled(): Boolean = false

    fun getThemeRes(): Int = R.style.BottomSheetDialogTheme

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }


    private fun setupViews() {
        composeView?.setContent {
            StoreTheme {
                NonLoyaltyPromptScreen(viewModel)
            }
        }
    }

    private fun observeViewModel() {
        // Observers are bound to the view lifecycle, so they stop with the view and are registered
        // again on each onViewCreated.
        viewModel.firstPrompt.observe(viewLifecycleOwner, ::dismiss)
        viewModel.secondPrompt.observe(viewLifecycleOwner, ::showLoyaltySubscription)
    }

    private fun dismiss(unit: Unit) {
        dismiss()
    }

    private fun showLoyaltySubscription(unit: Unit) {
        // The empty bundle carries no data and only signals the caller.
        setFragmentResult(args.requestKey, bundleOf())
        dismiss()
    }
}
