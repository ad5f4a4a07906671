/*
 * Hosts Compose voucher content inside a bottom sheet with a fixed height ratio. The content is
 * drawn from the UI state of a BarcodeDetailViewModel scoped to this fragment. On dismissal, the
 * sheet posts a flag to the caller under the request key from its navigation arguments.
 */
package gr.dorberen.store.ui.bottomsheet.voucher

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import unnamed.BarcodeDetailViewModel
import unnamed.BindingBottomSheetDialogFragment
import unnamed.StoreTheme
import unnamed.VoucherDialogBinding
import unnamed.VoucherDialogFragmentArgs

class VoucherDialogFragment : BindingBottomSheetDialogFragment<VoucherDialogBinding>() {

    private val requestViewModel by navArgs<VoucherDialogFragmentArgs>()
    /**
     * The view model is scoped to this fragment, so its state survives configuration changes for
     * as long as the fragment lives.
     */
    private val actionViewModel by viewModels<BarcodeDetailViewModel>()

    override fun useDefaultBehavior(): Boolean = false
    override fun getFixedHeightRatio() = 0.9f

    override fun createBinding(): VoucherDialogBinding {
        return VoucherDialogBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The composition is disposed with the view lifecycle, not the fragment's, so it never
        // outlives a destroyed view when the view is recreated.
        getBinding().composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
        )
        getBinding().composeView.setContent {
            // Collection runs only while the view lifecycle is at least STARTED, and each new
            // state triggers a recomposition.
            val uiState by actionViewModel.uiState.collectAsStateWithLifecycle()
            StoreTheme {
                VoucherDialogContent(
                    viewModel = this@VoucherDialogFragment,
                    uiState = uiState
                )
            }
        }
    }

    override fun dismissSheet() {
        // The dismissal flag is posted under the caller's key before super closes the sheet.
        setFragmentResult(requestViewModel.requestKey, bundleOf("BUNDLE_VOUCHER_ACTION_DISMISS" to true))
        super.dismissSheet()
    }

    companion object
}
