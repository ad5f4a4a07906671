/*
 * Shows a bottom sheet where the user picks either bet costs or consecutive draws, chosen by the
 * navigation argument's type, and sends the picks back through the fragment result API.
 * onViewCreated sets the Compose content, starts observing the view model, then asks it to load
 * the options for that type. The sheet content gets the view model itself, so each toggle goes
 * there and returns as a LiveData array. Each array is posted under args.requestKey with the
 * bundle key for its kind.
 */
package gr.dorberen.store.ui.powerspinlobby.play.selections

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import gr.dorberen.store.ui.powerspinlobby.play.selections.model.PowerspinPlaySelectionsType
import unnamed.ComposeBottomSheetFragment
import unnamed.PowerspinPlaySelectionArgs
import unnamed.DialogPowerspinSelectionsUI
import unnamed.PowerspinPlaySelectionsContent
import unnamed.R

class PowerspinPlaySelectionDialogFragment : ComposeBottomSheetFragment() {

    private val viewModel: PowerspinPlaySelectionViewModel by viewModels()
    private val args: PowerspinPlaySelectionArgs by navArgs()

    private fun onCloseClick() = dismiss()

    private fun setBetCostResult(betCosts: DoubleArray) {
        // The array holds every cost selected so far, so the listener gets the whole current set
        // rather than the last toggle; bet costs travel under BUNDLE_EXTRA_MULTIPLIER.
        setFragmentResult(args.requestKey, bundleOf(
            BUNDLE_EXTRA_MULTIPLIER to betCosts
        ))
    }

    private fun setConsecutiveDrawsResult(consecutiveDraws: IntArray) {
        setFragmentResult(args.requestKey, bundleOf(
            BUNDLE_EXTRA_CONSECUTIVE_DRAWS to consecutiveDraws
        ))
    }

    private fun observeResults() {
        // Observers are tied to the view's lifecycle, so they stop when the sheet's view is
        // destroyed.
        viewModel.consecutiveDrawsLiveData.observe(viewLifecycleOwner) { consecutiveDraws ->
            setConsecutiveDrawsResult(consecutiveDraws)
        }

        viewModel.betCostResultLiveData.observe(viewLifecycleOwner) { betCostResult ->
            setBetCostResult(betCostResult)
        }
    }

    private fun setupViews() {
        // If composeView is null, no content is set and the sheet stays empty.
        composeView?.setContent {

            DialogPowerspinSelectionsUI(
                titleRes = when (args.type) {
                    PowerspinPlaySelectionsType.BET_COST -> R.string.betCostTitle
                    PowerspinPlaySelectionsType.CONSECUTIVE_DRAWS -> R.string.consecutiveDrawsTitle
                },
                onCloseClick = {
                    onCloseClick()
                }
            ) {
                PowerspinPlaySelectionsContent(viewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeResults()

        // Only the list for the requested type is filled; the other list stays empty for this
        // sheet.
        when (args.type) {
            PowerspinPlaySelectionsType.BET_COST -> viewModel.loadBetSelections(args.requestKey)
            PowerspinPlaySelectionsType.CONSECUTIVE_DRAWS -> viewModel.loadConsecutiveDrawSelections()
        }
    }

    companion object {
        const val BUNDLE_EXTRA_MULTIPLIER = "BUNDLE_EXTRA_MULTIPLIER"
        const val BUNDLE_EXTRA_CONSECUTIVE_DRAWS = "BUNDLE_EXTRA_CONSECUTIVE_DRAWS"
    }
}
