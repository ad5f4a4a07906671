/*
 * Bottom sheet that lets the user pick stake multipliers for the game named by requestKey. On
 * creation it wires up the close button and the number grid, starts observing the view model, and
 * then asks it to load the choices for that key. Each tap sends the grid's full current selection
 * to the view model. The resulting multiplier array is sent back to the caller as a fragment
 * result under the same requestKey.
 */
package gr.dorberen.store.ui.play.stake

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import unnamed.BindingBottomSheetDialogFragment
import unnamed.DialogStakeSelectionBinding
import unnamed.GameCell
import unnamed.NumberClickCallback
import unnamed.StakeSelectionDialogFragmentArgs

class StakeSelectionDialogFragment: BindingBottomSheetDialogFragment<DialogStakeSelectionBinding>(), NumberClickCallback {

    companion object

    private val viewModel: StakeSelectionViewModel by viewModels()
    private val args: StakeSelectionDialogFragmentArgs by navArgs()

    override fun createBinding(): DialogStakeSelectionBinding {
        return DialogStakeSelectionBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        observeViewModel()

        // Called on every view creation, so a recreated view has its grid filled again after the
        // observers are in place.
        viewModel.loadNumbers(args.requestKey)
    }

    private fun observeViewModel() {
        viewModel.multiplierResult.observe(viewLifecycleOwner) {
            // Every emission, including the fallback single-value array for an empty selection, is
            // sent to the caller, and each newer result replaces the earlier one.
            setFragmentResult(
                args.requestKey,
                bundleOf("BUNDLE_EXTRA_MULTIPLIER" to it)
            )
        }
        viewModel.selectionResult.observe(viewLifecycleOwner) {
            getBinding().numbersView.numbers = it
        }
    }


    private fun setupListeners() {
        with(getBinding()) {
            with(closeButton) {
                setOnClickListener { dismissSheet() }
            }
            with(numbersView) {
                clickCallback = this@StakeSelectionDialogFragment
            }
        }
    }

    /**
     * The tapped cell is ignored; the grid's whole current selection is submitted, so the result
     * always reflects every selected number.
     */
    override fun onNumberSelected(numberSelection: GameCell) {
        viewModel.submitSelections(args.requestKey, getBinding().numbersView.getSelectedNumbers())
    }
}
