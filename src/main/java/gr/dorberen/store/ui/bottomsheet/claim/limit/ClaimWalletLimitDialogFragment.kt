/*
 * Bottom sheet that lets the user pick one of two mutually exclusive options, barcode or withdraw,
 * and hands the choice back to the caller. Listeners are wired in onViewCreated, and each
 * selection handler sets one card's isSelected, clears the other's and then recomputes whether
 * confirm is enabled. Confirming posts a fragment result under the request key from the navigation
 * arguments, with one Boolean per option, and then dismisses. Closing dismisses without posting
 * any result.
 */
package gr.dorberen.store.ui.bottomsheet.claim.limit

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.NavArgsLazy
import unnamed.BindingBottomSheetDialogFragment
import unnamed.ClaimWalletLimitArgs
import unnamed.ClaimWalletLimitBinding

internal class ClaimWalletLimitDialogFragment : BindingBottomSheetDialogFragment<ClaimWalletLimitBinding>() {

    companion object

    /**
     * Resolved lazily on first access, so a missing arguments Bundle only throws when a handler
     * first reads args.
     */
    private val args: ClaimWalletLimitArgs by NavArgsLazy(ClaimWalletLimitArgs::class, ClaimWalletLimitArgumentsProvider(this))

    override fun createBinding() = ClaimWalletLimitBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
    }

    private fun bindListeners() = getBinding().run {
        closeButton.setOnClickListener { onCloseClicked() }
        confirmButton.setOnClickListener { onConfirmClicked() }
        barcodeOptionCard.setOnClickListener { onBarcodeSelected() }
        withdrawOptionCard.setOnClickListener { onWithdrawSelected() }
        // Barcode is preselected without calling updateConfirmState, so the confirm button keeps
        // the enabled state from the layout until a card is tapped.
        barcodeOptionCard.isSelected = true
    }

    private fun ClaimWalletLimitBinding.onBarcodeSelected() {
        barcodeOptionCard.isSelected = true
        withdrawOptionCard.isSelected = false
        updateConfirmState()
    }

    private fun updateConfirmState() {
        // Both selection handlers set one card to true before calling this, so after any tap it
        // evaluates to true.
        getBinding().confirmButton.isEnabled = getBinding().withdrawOptionCard.isSelected || getBinding().barcodeOptionCard.isSelected
    }

    private fun ClaimWalletLimitBinding.onWithdrawSelected() {
        withdrawOptionCard.isSelected = true
        barcodeOptionCard.isSelected = false
        updateConfirmState()
    }

    private fun ClaimWalletLimitBinding.onConfirmClicked() {
        args.requestKey.let {
            setFragmentResult(
                it,
                bundleOf(
                    "BUNDLE_CLAIM_WALLET_LIMIT_EXCEEDED_WITHDRAW_RESULT" to withdrawOptionCard.isSelected,
                    "BUNDLE_CLAIM_WALLET_LIMIT_EXCEEDED_BARCODE_RESULT" to barcodeOptionCard.isSelected
                )
            )
        }
        dismiss()
    }

    private fun onCloseClicked() {
        dismiss()
    }
}
