/*
 * Shows tracker information as a full-height bottom-sheet dialog whose Compose content wraps
 * TrackersInfoScreen in the app theme and a titled dialog that closes on its close action. The
 * view model is scoped to this fragment. onViewCreated first builds the content and then asks the
 * view model to load the tracker list.
 */
package gr.dorberen.store.ui.more.trackers.information

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels

import unnamed.AppTheme
import unnamed.ComposeBottomSheetFragment
import unnamed.R
import unnamed.TitledDialog
import gr.dorberen.store.ui.more.trackers.information.TrackersInfoScreen

class TrackersInfoDialogFragment : ComposeBottomSheetFragment() {
    private val viewModel by viewModels<TrackersInfoViewModel>()

    private fun setupViews() {
        findComposeView()?.setContent {
            AppTheme {
                TitledDialog(
                    titleRes = R.string.trackersInfoTitle,
                    onCloseClick = ::onCloseClick,
                ) {
                    TrackersInfoScreen(viewModel)
                }
            }
        }
    }

    private fun onCloseClick() {
        close()
    }

    override fun usesDefaultBehavior(): Boolean = false

    override fun getHeightRatio(): Float? = 1f

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        viewModel.loadTrackers()
    }
}
