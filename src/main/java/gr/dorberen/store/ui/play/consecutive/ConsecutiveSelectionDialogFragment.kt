/*
 * Dialog that shows a number grid for choosing consecutive draws. Each tap on the grid goes to
 * ConsecutiveSelectionViewModel through onNumberSelected. The view model's selections LiveData
 * refills the grid, and each multipliers emission is posted as a fragment result under the
 * requestKey from the navigation arguments. The confirm button only dismisses, since the results
 * are already published as they change.
 */
package gr.dorberen.store.ui.play.consecutive

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import unnamed.ConsecutiveSelectionBaseFragment
import unnamed.ConsecutiveSelectionDialogFragmentArgs
import unnamed.DialogNumberSelectionBinding
import unnamed.GameCell
import unnamed.NumberSelectionListener

class ConsecutiveSelectionDialogFragment :
    ConsecutiveSelectionBaseFragment<DialogNumberSelectionBinding>(), NumberSelectionListener {

    private val args by navArgs<ConsecutiveSelectionDialogFragmentArgs>()
    private val viewModel by viewModels<ConsecutiveSelectionViewModel>()

    override fun createBinding(): DialogNumberSelectionBinding {
        return DialogNumberSelectionBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewListeners()
        observeViewModel()

        // Runs after the observers are registered; the numbers it produces reach the grid through
        // the selections observer.
        viewModel.populateNumbers()

    }

    private fun observeViewModel() {
        with(viewModel) {
            // Every emission calls setFragmentResult again, and a newer result for the same key
            // replaces one the listener has not yet consumed.
            multipliers.observe(viewLifecycleOwner, ::setConsecutiveDrawsResult)
            selections.observe(viewLifecycleOwner, ::updateConsecutiveDrawsUi)
        }
    }

    private fun setupViewListeners() {
        with(getBinding()) {
            confirmButton.setOnClickListener {
                dismiss()
            }
            numberSelectionView.clickCallback = this@ConsecutiveSelectionDialogFragment
        }
    }

    /**
     * The listener registered for requestKey must read the array under
     * BUNDLE_EXTRA_CONSECUTIVE_DRAWS.
     */
    private fun setConsecutiveDrawsResult(consecutiveDraws: IntArray) {
        val requestKey = args.requestKey
        setFragmentResult(
            requestKey,
            bundleOf(
                "BUNDLE_EXTRA_CONSECUTIVE_DRAWS" to consecutiveDraws
            )
        )
    }

    private fun updateConsecutiveDrawsUi(numbers: List<GameCell>) {
        getBinding().numberSelectionView.numbers = numbers
    }

    /**
     * The tapped cell is ignored; the whole current selection is read back from the view and
     * passed on.
     */
    override fun onNumberSelected(numberSelection: GameCell) {
        viewModel.updateMultipliers(getBinding().numberSelectionView.getSelectedNumbers())
    }

}
