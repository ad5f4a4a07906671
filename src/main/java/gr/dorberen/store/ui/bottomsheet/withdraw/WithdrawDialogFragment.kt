/*
 * Collects a withdrawal choice from two radio views and a decimal field, then returns it to the
 * caller as a fragment result under args.requestKey. Selection is tracked with isSelected flags on
 * the views. Every radio click and text edit calls updateConfirmButton to recompute the button
 * state. The sheet also observes the activity-scoped store state to show a status icon and text.
 * The text's action asks the fragment-scoped view model for a navigation event, which this
 * fragment then performs.
 */
package gr.dorberen.store.ui.bottomsheet.withdraw

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import gr.dorberen.store.ui.DashboardGeneralViewModel
import unnamed.BindingBottomSheetDialogFragment
import unnamed.DecimalInputFilter
import unnamed.StoreState
import unnamed.R
import unnamed.WithdrawArgs
import unnamed.WithdrawBinding
import unnamed.navigateToIdSafely
import unnamed.setStoreStatusIcon
import unnamed.setStoreStatusText

class WithdrawDialogFragment : BindingBottomSheetDialogFragment<WithdrawBinding>() {

    /**
     * withdrawViewModel lives with this fragment, while dashboardViewModel is shared with the
     * hosting activity.
     */
    private val withdrawViewModel by viewModels<WithdrawDialogViewModel>()
    private val dashboardViewModel by activityViewModels<DashboardGeneralViewModel>()
    private val args by navArgs<WithdrawArgs>()

    override fun createBinding(): WithdrawBinding {
        return WithdrawBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeViewModels()
    }

    private fun setupViews() {
        with(getBinding()) {

            closeButton.setOnClickListener { dismiss() }

            confirmButton.setOnClickListener {
                // If the amount cannot be parsed it falls back to 0.0, so "" gives 0.0 and "12.5"
                // gives 12.5.
                val bundle = bundleOf(
                    "WITHDRAW_ALL_BALANCE_RESULT" to partialRadio.isSelected,
                    "WITHDRAW_AMOUNT_RESULT" to (partialEditTxt.text.toString().toDoubleOrNull() ?: 0.0)
                )
                // The bundle reaches whichever listener registered for requestKey, and only after
                // that is the sheet dismissed.
                setFragmentResult(args.requestKey, bundle)
                dismiss()
            }

            // Set input filter
            partialEditTxt.filters = arrayOf<InputFilter>(DecimalInputFilter(5, 2))

            // Listen to input value changes
            partialEditTxt.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?, start: Int, before: Int, count: Int
                ) {

                    // The button state is re-checked on every text change.
                    updateConfirmButton()
                }
            })

            // Together with the partialRadio listener, this keeps the two radios mutually
            // exclusive. The amount field is enabled only while allBalanceRadio is selected.
            allBalanceRadio.setOnClickListener {
                allBalanceRadio.isSelected = true
                partialEditTxt.isEnabled = true
                partialEditTxt.isSelected = true
                partialRadio.isSelected = false
                updateConfirmButton()
            }

            partialRadio.setOnClickListener {
                partialRadio.isSelected = true
                allBalanceRadio.isSelected = false
                partialEditTxt.isEnabled = false
                partialEditTxt.isSelected = false
                updateConfirmButton()
            }

            // These are the same starting flags as an allBalanceRadio click, but
            // updateConfirmButton is not called. The button therefore keeps its layout state until
            // the first click or edit.
            allBalanceRadio.isSelected = true
            partialEditTxt.isEnabled = true
            partialEditTxt.isSelected = true

            balanceTxt.text = args.withdrawAmount
        }
    }

    /**
     * With allBalanceRadio selected and empty text the button is disabled; with partialRadio
     * selected it is enabled whatever the text holds.
     */
    private fun updateConfirmButton() {
        with(getBinding()) {
            confirmButton.isEnabled =
                (allBalanceRadio.isSelected && partialEditTxt.text.isNotEmpty()) || partialRadio.isSelected
        }
    }

    private fun observeViewModels() {
        withdrawViewModel.navigationEvents.observe(viewLifecycleOwner, ::navigateIdUi)

        dashboardViewModel.getStore().observe(viewLifecycleOwner, ::updateStoreStatus)
    }

    /**
     * The Triple is unpacked as destination id, optional bundle and nav options.
     */
    private fun navigateIdUi(navigation: Triple<Int, Bundle?, NavOptions>) {
        val (toId, bundle, navOptions) = navigation
        findNavController().navigateToIdSafely(toId, bundle, navOptions)
    }

    private fun updateStoreStatus(store: StoreState) {
        with(getBinding()) {

            statusView.setStoreStatusIcon(store)

            // Tapping the status text's action calls navigateBack, whose event comes back through
            // observeViewModels.
            statusTxt.setStoreStatusText(store, R.string.store_status_action) { withdrawViewModel.navigateBack() }
        }
    }

    companion object
}
