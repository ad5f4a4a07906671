/*
 * Hosts the in-store polling screen in a bottom sheet and passes the view model's navigation
 * events to the nav controller. onViewCreated builds the content, subscribes to navigation and
 * only then calls init, so the observer is attached before the check starts. The close button only
 * dismisses the sheet.
 */
package gr.dorberen.store.ui.lobby.pollinstore

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import gr.dorberen.store.R
import unnamed.ComposeBottomSheetFragment
import unnamed.DialogBasicContent
import unnamed.DialogBasicUI
import unnamed.PollInStoreScreen
import unnamed.StoreTheme
import unnamed.navigateToIdSafely

class PollInStoreDialogFragment : ComposeBottomSheetFragment() {

    private val viewModel by viewModels<PollInStoreViewModel>()

    override fun isOutsideTouchEnabled(): Boolean = false
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeNavigation()
        viewModel.init()
    }

    private fun setupViews() {
        // Without a ComposeView the method returns and the sheet has no content, but
        // observeNavigation and init still run afterwards.
        val composeView = getComposeViewOrNull() ?: return
        composeView.setContent {
            StoreTheme {
                DialogBasicUI {
                    DialogBasicContent(
                        onClick = {
                            onCloseClick()
                        }
                    ) {
                        PollInStoreScreen(viewModel)
                    }
                }
            }
        }
    }

    private fun observeNavigation() {
        // Bound to viewLifecycleOwner so the observer is removed together with the view; each
        // event's pair is unpacked and passed to navigateUI unchanged.
        viewModel.navigationLiveData.observe(viewLifecycleOwner) { (id, args) ->
            navigateUI(Pair(id, args))
        }
    }

    private fun onCloseClick() {
        dismissDialog()
    }

    private fun navigateUI(it: Pair<Int, Bundle?>) {
        // Pops this dialog (inclusive) before moving to the target destination
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.pollInStoreDialogFragment, true)
            .build()
        findNavController().navigateToIdSafely(it.first, it.second, navOptions)
    }
}
