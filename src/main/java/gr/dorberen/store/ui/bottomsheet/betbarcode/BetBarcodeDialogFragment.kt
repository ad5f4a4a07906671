/*
 * Shows a bottom sheet whose body is Compose content hosted in an inflated view binding, drawn
 * from the view model's state. The composition is disposed with the view lifecycle, and closing
 * the sheet optionally sends a dismissal result back to the caller.
 */
package gr.dorberen.store.ui.bottomsheet.betbarcode

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import unnamed.BetBarcodeDialogBinding
import unnamed.BetBarcodeDialogFragmentArgs
import unnamed.BindingBottomSheetDialogFragment
import unnamed.StoreTheme
import unnamed.WinningTicketViewModel

class BetBarcodeDialogFragment : BindingBottomSheetDialogFragment<BetBarcodeDialogBinding>() {

    private val viewModel: WinningTicketViewModel by viewModels()
    private val args: BetBarcodeDialogFragmentArgs by navArgs()

    override fun getFixedHeightRatio(): Float? = 0.9F

    override fun createBinding(): BetBarcodeDialogBinding {
        return BetBarcodeDialogBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Ties disposal of the composition to the view lifecycle rather than the fragment, so it
        // is released when the view is destroyed.
        getBinding().composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
        )

        getBinding().composeView.setContent {
            // Collects state only while the view lifecycle is at least STARTED, and recomposes on
            // each new value.
            val state by viewModel.state.collectAsStateWithLifecycle()

            StoreTheme {
                BetBarcodeContent(
                    fragment = this,
                    state = state
                )
            }
        }
    }

    /**
     * Taps outside the sheet are set not to close it.
     */
    override fun shouldCloseOnOutsideTap(): Boolean = false

    override fun dismissSheet() {
        // Report the dismissal to the caller only when a result key was passed in the arguments
        args.requestKey?.let { resultKey ->
            setFragmentResult(
                resultKey,
                bundleOf(
                    BUNDLE_BET_BARCODE_ACTION_DISMISS to true
                )
            )
        }

        // The result is posted before the base dismissal runs.
        super.dismissSheet()
    }

    companion object {
        /**
         * Key in the result bundle; its value is always true.
         */
        const val BUNDLE_BET_BARCODE_ACTION_DISMISS = "BUNDLE_BET_BARCODE_ACTION_DISMISS"
    }
}
