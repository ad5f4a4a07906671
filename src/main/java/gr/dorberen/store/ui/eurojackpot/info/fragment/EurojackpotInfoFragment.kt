/*
 * Shows a bottom sheet whose Compose content is a titled dialog listing game info entries from the
 * view model's state. Its close action dismisses the sheet. The content is set once, in
 * onViewCreated, after the superclass has set up the view.
 */
package gr.dorberen.store.ui.eurojackpot.info.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import gr.dorberen.store.R
import gr.dorberen.store.ui.eurojackpot.info.viewmodel.EurojackpotInfoViewModel
import unnamed.ComposeBottomSheetFragment
import unnamed.DialogBasicContent
import unnamed.DialogBasicUI
import unnamed.GameInfoList

class EurojackpotInfoFragment : ComposeBottomSheetFragment() {

    private val viewModel: EurojackpotInfoViewModel by viewModels()

    private fun onCloseClick() {
        dismissDialog()
    }

    private fun setupViews() {
        // composeView is nullable, and if it is null no content is set.
        composeView?.setContent {
            DialogBasicUI {
                DialogBasicContent(titleRes = R.string.eurojackpot_info_title, onClick = ::onCloseClick) {
                    GameInfoList(viewModel.state.value.infoList)
                }
            }
        }
    }

    /**
     * These are fixed settings: the sheet never shows a toolbar and always uses a background alpha
     * of 1.0f.
     */
    fun shouldShowToolbar(): Boolean = false

    fun backgroundAlpha(): Float? = 1.0f

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super.onViewCreated, so the superclass's view setup comes first.
        setupViews()
    }
}
