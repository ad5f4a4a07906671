/*
 * Shows a Compose bottom sheet for picking consecutive draws and sends each selected count back as
 * a fragment result. onViewCreated sets the content first, then observes the view model's count.
 * Each value it emits is forwarded under the request key from the navigation arguments.
 */
package gr.dorberen.store.ui.eurojackpot.play.consecutive

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import unnamed.ComposeBottomSheetFragment
import unnamed.EurojackpotConsecutiveDrawsArgs
import unnamed.EurojackpotConsecutiveDrawsContent
import unnamed.StoreTheme

class EurojackpotConsecutiveDrawsDialogFragment : ComposeBottomSheetFragment() {
    companion object

    private val args: EurojackpotConsecutiveDrawsArgs by navArgs()
    private val viewModel: EurojackpotConsecutiveDrawsViewModel by viewModels()

    private fun setConsecutiveDrawsResult(selectedCount: Int) {
        // Any fragment listening on args.requestKey receives the count under
        // BUNDLE_EXTRA_CONSECUTIVE_DRAWS; the sheet is not dismissed, so it can send several
        // results.
        setFragmentResult(
            args.requestKey,
            bundleOf("BUNDLE_EXTRA_CONSECUTIVE_DRAWS" to selectedCount),
        )
    }

    private fun onCloseClick() {
        dismiss()
    }

    private fun observeResult() {
        // Tied to viewLifecycleOwner, so results stop being forwarded once the sheet's view is
        // destroyed.
        viewModel.selectedCount.observe(viewLifecycleOwner, ::setConsecutiveDrawsResult)
    }

    private fun setupViews() {
        // If composeView is null, no content is set.
        composeView?.setContent {
            StoreTheme {
                EurojackpotConsecutiveDrawsContent(
                    viewModel = viewModel,
                    onClose = ::onCloseClick,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeResult()
    }

}
