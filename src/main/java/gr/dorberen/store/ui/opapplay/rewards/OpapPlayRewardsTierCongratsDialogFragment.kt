/*
 * Shows a bottom-sheet dialog whose Compose content renders the rewards tier state from a
 * fragment-scoped lobby view model. The content's two callbacks go back into that view model,
 * which answers on two Unit event streams: one navigates to tier details, the other dismisses the
 * dialog.
 */
package gr.dorberen.store.ui.opapplay.rewards

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import gr.dorberen.store.ui.opapplay.lobby.OpapPlayLobbyViewModel
import unnamed.AppTheme
import unnamed.ComposeBottomSheetFragment
import unnamed.R
import unnamed.RewardsTierCongratsContent
import unnamed.buildDefaultNavOptions
import unnamed.navigateToId

class OpapPlayRewardsTierCongratsDialogFragment : ComposeBottomSheetFragment() {
    /**
     * Created by viewModels(), so this instance belongs to this fragment and is not shared with
     * other screens.
     */
    private val viewModel: OpapPlayLobbyViewModel by viewModels()

    fun layoutId(): Int = R.layout.composeDialog

    fun isFullScreen(): Boolean = false

    override fun getWidthRatio(): Float = 1f

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeViewModel()

        // Runs after setupViews and observeViewModel, so the content and the event observers exist
        // before the view model reacts.
        viewModel.showRewardsTier()
    }

    private fun observeViewModel() =
        with(viewModel) {
            // Bound to viewLifecycleOwner, so observers are dropped with the view and are not
            // added twice if the view is recreated.
            reloadEventsLiveData.observe(viewLifecycleOwner, ::navigateTierDetails)
            loyaltyEventsLiveData.observe(viewLifecycleOwner, ::onCloseClick)
        }

    private fun setupViews() {
        getComposeViewOrNull()?.setContent {
            AppTheme {
                // Stays null until the LiveData first holds a value, so the content must accept a
                // missing state.
                val rewardsTierState by viewModel.rewardsTierLiveData.observeAsState()

                RewardsTierCongratsContent(
                    rewardsTierState,
                    viewModel::handleTierCongratsSeeMore,
                    viewModel::handleTierCongratsDialogCloseClicked,
                )
            }
        }
    }

    private fun navigateTierDetails(event: Unit) {
        findNavController().navigateToId(
            destinationResId = R.id.tierDetails,
            navOptions = buildDefaultNavOptions()
        )
    }

    private fun onCloseClick(event: Unit) {
        dismissDialog()
    }
}
