/*
 * Shows the rewards content in a bottom sheet themed with AppTheme, and closes the sheet when
 * PlayRewardsContent invokes its callback.
 */
package gr.dorberen.store.ui.opapplay.rewards

import android.os.Bundle
import android.view.View
import unnamed.AppTheme
import gr.dorberen.store.ui.opapplay.rewards.PlayRewardsContent
import unnamed.ComposeBottomSheetFragment

class OpapPlayPlayRewardsDialogFragment : ComposeBottomSheetFragment() {

    private fun setupViews() {
        getComposeViewOrNull()?.setContent {
            AppTheme {

                // The trailing lambda is the content's close callback; it dismisses this sheet.
                PlayRewardsContent {
                    dismissDialog()
                }
            }
        }
    }

    /**
     * Always returns true.
     */
    fun isFullScreen() = true

    /**
     * The content is set after super.onViewCreated. The safe call skips it when getComposeViewOrNull()
     * returns null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
}
