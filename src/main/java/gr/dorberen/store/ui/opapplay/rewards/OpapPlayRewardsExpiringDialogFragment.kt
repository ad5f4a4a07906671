/*
 * Shows a bottom-sheet dialog with a title, a close action and text taken from the rewards view
 * model's errorMessage. onViewCreated first asks the view model to refresh that message and then
 * sets the Compose content. The content reads the LiveData through observeAsState and recomposes
 * RewardsExpiringContent whenever the LiveData changes.
 */
package gr.dorberen.store.ui.opapplay.rewards

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.navigation.navGraphViewModels
import unnamed.ComposeBottomSheetFragment
import unnamed.DialogBackgroundColor
import unnamed.DialogContainer
import unnamed.DialogCornerRadius
import unnamed.DialogTheme
import unnamed.R
import unnamed.RewardsExpiringContent

class OpapPlayRewardsExpiringDialogFragment : ComposeBottomSheetFragment() {

    // Shared with the other screens of the rewards navigation graph.
    private val viewModel: OpapPlayRewardsViewModel by navGraphViewModels(R.id.rewardsGraph) {
        // The lambda supplies the fragment's default factory, which builds the view model when the
        // graph scope does not yet hold one.
        defaultViewModelProviderFactory
    }

    private fun onCloseClick() {
        dismissDialog()
    }

    private fun loadRewards() {
        // Only refreshErrorMessage is called on the shared view model; nothing else is loaded
        // here.
        viewModel.refreshErrorMessage()
    }

    private fun setupViews() {
        getComposeViewOrNull()?.setContent {
            DialogTheme {
                // The arguments are the modifier, the title resource, the close handler and the
                // body. Only the top two corners get DialogCornerRadius; the bottom corners stay
                // square.
                DialogContainer(
                    Modifier
                        .fillMaxWidth()
                        .background(
                            DialogBackgroundColor,
                            RoundedCornerShape(topStart = DialogCornerRadius, topEnd = DialogCornerRadius)
                        ),
                    R.string.rewardsExpiringTitle,
                    ::onCloseClick,
                ) {
                    // Holds the LiveData's current value, which may be null, and updates on each
                    // later change.
                    val expiringText by viewModel.errorMessage.observeAsState()
                    RewardsExpiringContent(expiringText)
                }
            }
        }
    }

    fun isExpanded() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The refresh is requested before the content is set.
        loadRewards()
        setupViews()
    }
}
