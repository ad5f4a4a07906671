/*
 * Shows a bottom sheet with the Compose wizard game screen for the game id given in the navigation
 * arguments. After the content is set, the view model is told which game to select, and the screen
 * draws from the view model's state value. Both screen callbacks send the same result and then
 * dismiss the sheet, so the caller cannot tell which button was pressed.
 */
package gr.dorberen.store.ui.bottomsheet.wizardgame.fragment

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs

import gr.dorberen.store.ui.bottomsheet.wizardgame.viewmodel.WizardGameDialogViewModel

import unnamed.ComposeBottomSheetFragment
import unnamed.ContentViewWithBottomBar
import unnamed.WizardGameDialogFragmentArgs
import unnamed.WizardGameScreen

class WizardGameDialogFragment: ComposeBottomSheetFragment(){

    private val args: WizardGameDialogFragmentArgs by navArgs()
    private val viewModel: WizardGameDialogViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        viewModel.selectGame(args.opapGameId)
    }

    private fun setupViews() {
        // With no compose view, the safe call skips setContent and nothing is drawn.
        getComposeViewOrNull()?.setContent {
            ContentViewWithBottomBar {
                val state = viewModel.state.value
                WizardGameScreen(
                    state = state,
                    onLaunchWizardGameClicked = ::finishWithResult,
                    goBackToStoreLocatorClick = ::finishWithResult,
                )
            }
        }
    }

    private fun finishWithResult() {
        setFragmentResult(
            WIZARD_GAME_REQUEST_KEY,
            bundleOf(WIZARD_GAME_RESULT to true)
        )
        dismiss()
    }

    override fun usesDefaultBehavior(): Boolean = false

    override fun getHeightRatio(): Float? = 1.0f

    companion object {
        /**
         * Callers listen under this key, and the result bundle always holds true under
         * WIZARD_GAME_RESULT.
         */
        const val WIZARD_GAME_REQUEST_KEY = "WIZARD_GAME_REQUEST_KEY"
        const val WIZARD_GAME_RESULT = "WIZARD_GAME_RESULT"
    }

}
