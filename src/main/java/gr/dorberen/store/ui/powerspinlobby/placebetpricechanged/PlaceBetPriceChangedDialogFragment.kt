/*
 * Shows a bottom sheet whose content is the Compose screen, backed by the view model. Clicks in
 * the screen reach the fragment as view model events: continue and edit each post a true flag
 * under the caller's request key and then close the sheet, while the close event only dismisses
 * it.
 */
package gr.dorberen.store.ui.powerspinlobby.placebetpricechanged

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import unnamed.ComposeBottomSheetFragment
import unnamed.PlaceBetPriceChangedDialogFragmentArgs
import unnamed.PlaceBetPriceChangedScreen
import unnamed.StoreTheme
import gr.dorberen.store.R

class PlaceBetPriceChangedDialogFragment : ComposeBottomSheetFragment() {

    private val viewModel: PlaceBetPriceChangedViewModel by viewModels()
    private val args: PlaceBetPriceChangedDialogFragmentArgs by navArgs()

    /**
     * The Unit parameter lets this method be passed as a LiveData observer reference. The result
     * is posted before dismiss() runs.
     */
    private fun continueBtn(unit: Unit) {
        setFragmentResult(args.requestKey, bundleOf("BUNDLE_PLACE_BET_CONTINUE" to true))
        dismiss()
    }

    /**
     * This overload matches the observer signature and delegates to the no-argument dismiss().
     */
    private fun dismiss(unit: Unit) {
        dismiss()
    }

    private fun editBtn(unit: Unit) {
        setFragmentResult(args.requestKey, bundleOf("BUNDLE_PLACE_BET_EDIT" to true))
        dismiss()
    }

    private fun observeViewModel() {
        // The observers are tied to the view lifecycle, so each onViewCreated registers them
        // again.
        viewModel.dismissEvents.observe(viewLifecycleOwner, ::dismiss)
        viewModel.continueEvents.observe(viewLifecycleOwner, ::continueBtn)
        viewModel.editEvents.observe(viewLifecycleOwner, ::editBtn)
    }

    private fun setupViews() {
        composeView
            ?.setContent {
                StoreTheme {
                    PlaceBetPriceChangedScreen(
                        viewModel,
                    )
                }
            }
    }

    override fun getTheme() = R.style.BottomSheetDialogTheme

    override fun usesDefaultBehavior() = false

    fun getDimAmount(): Float? = 1.0f

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }

    companion object
}
