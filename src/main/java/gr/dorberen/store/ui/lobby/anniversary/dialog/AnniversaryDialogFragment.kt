/*
 * Shows a Compose bottom sheet whose content is driven by the view model, and turns that view
 * model's one-shot events into navigation. Once the view is created, the content is set first, and
 * then both event streams are observed.
 */
package gr.dorberen.store.ui.lobby.anniversary.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import gr.dorberen.store.ui.lobby.anniversary.dialog.composable.AnniversaryDialogViewModel
import unnamed.AnniversaryDialogContent
import unnamed.ComposeBottomSheetFragment
import unnamed.R
import unnamed.ThemedSurface

class AnniversaryDialogFragment : ComposeBottomSheetFragment() {

    val shouldShowDefaultBackground = false
    override fun getTheme() = R.style.anniversaryDialogTheme
    private val viewModel by viewModels<AnniversaryDialogViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        // If no compose view is returned, the content is never set and the sheet shows nothing
        // from this class.
        getComposeViewOrNull()?.setContent {
            ThemedSurface {
                AnniversaryDialogContent(viewModel)
            }
        }
    }

    private fun observeViewModel() {
        // Both observers are bound to the view lifecycle, so navigation only runs while the view
        // exists.
        viewModel.navigateUpEvents.observe(viewLifecycleOwner) { navigateUp() }
        viewModel.showDialogEvents.observe(viewLifecycleOwner) { showDialog(it) }
    }

    private fun navigateUp() = findNavController().navigateUp()
    /**
     * The first value is the destination id and the second is its argument bundle.
     */
    private fun showDialog(args: Pair<Int, Bundle>) = findNavController().navigate(args.first, args.second)
}
