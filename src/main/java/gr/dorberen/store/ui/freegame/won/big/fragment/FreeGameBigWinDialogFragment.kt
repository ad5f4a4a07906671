/*
 * Shows a big free-game win as a Compose bottom sheet whose content comes from the view model's UI
 * and rate-us dialog state. Once the view exists, the fragment sets the content, subscribes to the
 * view model's events and only then passes in the navigation arguments. Close events start the
 * review flow, and navigation events open the destination id they carry. The screen's continue
 * action returns to the lobby.
 */
package gr.dorberen.store.ui.freegame.won.big.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import gr.dorberen.store.ui.freegame.won.big.viewmodel.FreeGameBigWinViewModel
import unnamed.AppTheme
import unnamed.ComposeBottomSheetFragment
import unnamed.FreeGameBigWinDialogFragmentArgs
import unnamed.FreeGameBigWinScreen
import unnamed.R
import unnamed.launchReviewFlow
import unnamed.navigateToIdSafely
import unnamed.navigateToId
import unnamed.popUpToNavOptions
import unnamed.showToast

class FreeGameBigWinDialogFragment : ComposeBottomSheetFragment() {

    private val navArgs by navArgs<FreeGameBigWinDialogFragmentArgs>()

    private val viewModel by viewModels<FreeGameBigWinViewModel>()

    fun getDimAmount() = 1f

    override fun isOutsideTouchEnabled() = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Consume the back key release so the dialog is not dismissed by it
        dialog.setOnKeyListener { dialogInterface, keyCode, event -> isBackKeyEvent(dialogInterface, keyCode, event) }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        // A null amount argument is passed on as an empty string, and this call comes after the
        // observers are registered in the line above.
        viewModel.updateUi(navArgs.amount.orEmpty(), navArgs.topPrize)
    }

    private fun setupViews() {
        getComposeViewOrNull()?.setContent {
            AppTheme {
                val uiState = viewModel.uiState.value
                val rateUsDialogState = viewModel.rateUsDialogState.value
                FreeGameBigWinScreen(uiState, rateUsDialogState, { navigateNext() }) { showToast() }
            }
        }
    }

    private fun observeViewModel() {
        with(viewModel) {
            closeEvents.observe(viewLifecycleOwner, ::showReviewDialog)
            navigationEvents.observe(viewLifecycleOwner, ::showDialog)
        }
    }

    private fun navigateNext() {
        val destinationId = R.id.lobbyFragment
        // The lobby id is used both as the target and as the argument to popUpToNavOptions.
        findNavController().navigateToId(
            destinationId,
            navOptions = popUpToNavOptions(destinationId)
        )
    }

    private fun showToast() {
        val message = getString(R.string.e8)
        activity?.showToast(message)
    }

    /**
     * The Unit payload is ignored, and nothing happens once the fragment has no activity.
     */
    private fun showReviewDialog(unit: Unit) {
        activity?.let(::launchReviewFlow)
    }

    private fun showDialog(pair: Pair<Int, Bundle?>) {
        // The first value is the destination id and the second is its optional argument bundle.
        findNavController().navigateToIdSafely(pair.first, pair.second)
    }

    private fun isBackKeyEvent(dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Returns true only for the back key's release, so that release is consumed. Other keys,
        // and the back key's press, return false and reach the dialog's own handling.
        return keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
    }
}
