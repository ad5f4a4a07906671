package gr.dorberen.store.ui.opapplay.rewards

import android.os.Bundle
import android.view.View
import unnamed.AppTheme
import unnamed.BaseComposeDialogFragment
import gr.dorberen.store.ui.opapplay.rewards.PlayRewardsContent

class OpapPlayPlayRewardsDialogFragment : BaseComposeDialogFragment() {

    private fun setupViews() {
        composeView()?.setContent {
            AppTheme {

                PlayRewardsContent {
                    t()
                }
            }
        }
    }

    override fun isFullScreen() = true

    /**
     * The content is set after super.onViewCreated. The safe call skips it when composeView()
     * returns null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
}
