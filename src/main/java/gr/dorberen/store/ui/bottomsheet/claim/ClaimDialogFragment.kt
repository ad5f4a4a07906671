/*
 * Shows a bottom sheet where the user picks either a deposit or a barcode option for a claim, then
 * returns that choice to the caller. The caller supplies the text resources, the claim amount, the
 * result key and whether deposit is offered, all through navigation arguments. Confirming sends
 * the two selection flags and the unchanged amount as a fragment result under args.requestKey,
 * then closes the sheet. Store status comes from the activity-scoped dashboard view model. Tapping
 * the status action posts a navigation request through the claim view model, which this fragment
 * observes and carries out.
 */
package gr.dorberen.store.ui.bottomsheet.claim

import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import gr.dorberen.store.ui.DashboardGeneralViewModel
import unnamed.BindingBottomSheetDialogFragment
import unnamed.ClaimDialogBinding
import unnamed.ClaimDialogFragmentArgs
import unnamed.HighlightColors
import unnamed.R
import unnamed.StoreState
import unnamed.highlightText
import unnamed.navigateToIdSafely
import unnamed.setStoreStatusIcon
import unnamed.setStoreStatusText

class ClaimDialogFragment :
    BindingBottomSheetDialogFragment<ClaimDialogBinding>() {

    private val args: ClaimDialogFragmentArgs by navArgs()

    private val claimViewModel: ClaimDialogViewModel by viewModels()

    /**
     * Activity-scoped, so the store state observed here is the same instance other fragments of
     * the activity use.
     */
    private val dashboardViewModel: DashboardGeneralViewModel by activityViewModels()

    override fun createBinding() = ClaimDialogBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews()
        observeViewModels()
    }

    private fun bindViews() = with(getBinding()) {
        cancelBtn.setOnClickListener { dismiss() }

        // The caller reads the result with the companion keys; setting it before dismiss() lets
        // the sheet close right after handing it over.
        confirmBtn.setOnClickListener {
            val isDeposit = depositSelectionTxt.isSelected
            val claimAmount = args.claimAmount
            val isBarcode = barcodeSelectionTxt.isSelected

            setFragmentResult(
                args.requestKey,
                bundleOf(
                    BUNDLE_CLAIM_DEPOSIT_RESULT to isDeposit,
                    BUNDLE_SUCCESS_CLAIM_TEXT_RESULT to claimAmount,
                    BUNDLE_CLAIM_BARCODE_RESULT to isBarcode
                )
            )
            dismiss()
        }

        // The two options behave as a radio pair: selecting one always clears the other.
        depositSelectionTxt.setOnClickListener {
            depositSelectionTxt.isSelected = true
            barcodeSelectionTxt.isSelected = false
            updateConfirmEnabled()
        }

        barcodeSelectionTxt.setOnClickListener {
            barcodeSelectionTxt.isSelected = true
            depositSelectionTxt.isSelected = false
            updateConfirmEnabled()
        }

        claimTitle.text = getString(args.titleRes)
        barcodeSelectionTxt.text = getString(args.agentButtonRes)
        depositSelectionTxt.visibility =
            if (args.isDepositSelectionAvailable) VISIBLE else GONE
        // If deposit is offered, it is shown and preselected; otherwise it is hidden and barcode
        // is preselected. Either way exactly one option starts selected, so confirm never reports
        // both flags as true.
        barcodeSelectionTxt.isSelected = !args.isDepositSelectionAvailable
        depositSelectionTxt.isSelected = args.isDepositSelectionAvailable
        depositSelectionTxt.text =
            getString(R.string.depositSelectionFormat, args.claimAmount)
        depositSelectionTxt. highlightText(args.claimAmount, HighlightColors.DEFAULT)
    }

    private fun observeViewModels() {
        // Navigation goes from the fragment to the view model and back: the store status action
        // posts a triple, and this observer performs the navigation.
        claimViewModel.navigation.observe(viewLifecycleOwner, ::navigateIdUi)
        dashboardViewModel.getStore().observe(viewLifecycleOwner, ::updateStoreStatus)
    }

    /**
     * The triple holds the destination id, optional arguments and optional NavOptions, in that
     * order.
     */
    private fun navigateIdUi(navigationTriple: Triple<Int, Bundle?, NavOptions?>) =
        with(navigationTriple) {
            findNavController().navigateToIdSafely(first, second, third)
        }

    private fun updateStoreStatus(store: StoreState) = with(getBinding()) {

        statusView.setStoreStatusIcon(store)
        // The lambda does not navigate directly; it routes through the view model's LiveData to
        // navigateIdUi.
        statusTxt.setStoreStatusText(store, R.string.storeStatusAction) {
            claimViewModel.postNavigationAction()
        }
    }

    /**
     * Because the options are exclusive and one is always selected after a click, this enables
     * confirm after any option tap.
     */
    private fun updateConfirmEnabled() = with(getBinding()) {
        confirmBtn.isEnabled = depositSelectionTxt.isSelected || barcodeSelectionTxt.isSelected
    }

    companion object {
        const val BUNDLE_CLAIM_DEPOSIT_RESULT = "BUNDLE_CLAIM_DEPOSIT_RESULT"
        const val BUNDLE_SUCCESS_CLAIM_TEXT_RESULT = "BUNDLE_SUCCESS_CLAIM_TEXT_RESULT"
        const val BUNDLE_CLAIM_BARCODE_RESULT = "BUNDLE_CLAIM_BARCODE_RESULT"
    }
}
