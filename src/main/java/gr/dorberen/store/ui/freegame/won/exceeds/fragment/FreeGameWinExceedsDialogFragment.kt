/*
 * Shows a bottom sheet whose Compose content renders the view model's wallet and dialog values,
 * and routes the user onward from it. onViewCreated sets that content, subscribes to the view
 * model's dismiss and navigation events, then passes the navigation argument amount to
 * updateWalletName. Navigation events open a destination id with its bundle, dismiss events start
 * the review flow on the host activity, and the main-menu button goes to the lobby.
 */
package gr.dorberen.store.ui.freegame.won.exceeds.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import gr.dorberen.store.ui.freegame.won.exceeds.viewmodel.FreeGameWinExceedsWalletViewModel
import unnamed.AppTheme
import unnamed.ComposeBottomSheetFragment
import unnamed.FreeGameWinExceedsDialogFragmentArgs
import unnamed.FreeGameWinExceedsScreen
import unnamed.R
import unnamed.buildDefaultNavOptions
import unnamed.launchReviewFlow
import unnamed.navigateToId
import unnamed.navigateWithOptions

class FreeGameWinExceedsDialogFragment : ComposeBottomSheetFragment() {

    private val args: FreeGameWinExceedsDialogFragmentArgs by navArgs()

    private val viewModel: FreeGameWinExceedsWalletViewModel by viewModels()

    override fun getWidthRatio(): Float = 1.0f
    override fun isOutsideTouchEnabled(): Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Set on the dialog itself, so the dialog consults this listener before its own key
        // handling.
        dialog.setOnKeyListener(::onDialogKey)

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()

        observeViewModel()

        // Runs last, after the content and observers are in place.
        viewModel.updateWalletName(args.amount)
    }

    private fun setupViews() {
        composeView?.setContent {
            AppTheme {
                val freeGameCardPrizeUI = viewModel.wallet.value
                val dialogType = viewModel.dialog.value
                val onMainMenuClick = { navigateToNextScreen() }

                FreeGameWinExceedsScreen(
                    freeGameCardPrizeUI = freeGameCardPrizeUI,
                    dialog = dialogType,
                    onMainMenuClick = onMainMenuClick
                )
            }
        }
    }

    private fun observeViewModel() {
        with(viewModel) {
            dismissEvent.observe(viewLifecycleOwner, ::showReviewDialog)
            navigation.observe(viewLifecycleOwner, ::showDialog)
        }
    }

    private fun showDialog(pair: Pair<Int, Bundle>) {
        findNavController().navigateToId(pair.first, pair.second)
    }

    private fun navigateToNextScreen() {
        val destinationId = R.id.lobbyFragment
        // The default options are built from the same lobby id that is being navigated to.
        findNavController().navigateWithOptions(destinationId, navOptions = buildDefaultNavOptions(destinationId))
    }

    private fun showReviewDialog(unit: Unit) {
        // Nothing happens when the fragment has no activity, because activity is then null.
        activity?.let(::launchReviewFlow)
    }

    private companion object {
        // Consumes the released back key so the dialog cannot be dismissed with it.
        fun onDialogKey(dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
            // Only the back key's release is consumed; its press and every other key return false
            // and go on to the default handling.
            return keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
        }
    }

}
