/*
 * Shows a full-height bottom sheet of games built with Compose and returns the game the user picks
 * to the calling fragment. onViewCreated sets the content, starts observing the view model's
 * selected game, and only then asks the view model to fill the list. A selection reaches
 * setResultAndDismiss, which posts the result and closes the sheet.
 */
package gr.dorberen.store.ui.bottomsheet.gameselection

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import gr.dorberen.store.ui.findsuccess.model.TicketUiGame
import unnamed.ComposeBottomSheetFragment
import unnamed.DialogBasicContent
import unnamed.DialogBasicUI
import unnamed.GameSelectionScreen

class GameSelectionDialogFragment : ComposeBottomSheetFragment() {

    private val viewModel by viewModels<GameSelectionViewModel>()
    override fun usesDefaultBehavior(): Boolean = false
    override fun getHeightRatio(): Float? = 1f

    private fun observeSelectedGame() {
        // The observer is bound to the view's lifecycle, so a selection stops being delivered once
        // the view is destroyed.
        viewModel.selectedGame.observe(viewLifecycleOwner, ::setResultAndDismiss)
    }

    private fun setupViews() {
        getComposeViewOrNull()?.setContent {
            DialogBasicUI {
                DialogBasicContent(onClick = ::onCloseClick) {
                    GameSelectionScreen(viewModel)
                }
            }
        }
    }

    private fun setResultAndDismiss(game: TicketUiGame) {
        // The caller must listen on this request key and read the game under this bundle key, or
        // the choice is lost.
        setFragmentResult(
            "ARGS_TICKET_GAME_REQUEST_KEY",
            bundleOf("BUNDLE_TICKET_GAME" to game)
        )
        dismiss()
    }

    private fun onCloseClick() {
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeSelectedGame()

        // Runs after the observer is attached.
        viewModel.initGameSelection()
    }

}
