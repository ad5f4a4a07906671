/*
 * Shows the free-game menu as a Compose bottom sheet. It shares FreeGameClaimWinningsViewModel
 * with the rest of free_game_nav_graph. onViewCreated sets the content, subscribes to the view
 * model's messages, and then initialises the view model with the origin passed in the navigation
 * arguments. UI callbacks forward to the view model. Each message carries a string resource id
 * that is resolved to a URL and opened in an external browser.
 */
package gr.dorberen.store.ui.freegame.winnings.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import gr.dorberen.store.ui.freegame.winnings.viewmodel.FreeGameClaimWinningsViewModel
import unnamed.AppTheme
import unnamed.ComposeBottomSheetFragment
import unnamed.FreeGameMenuDialogFragmentArgs
import unnamed.FreeGameMenuScreen
import unnamed.R
import unnamed.openUrlInBrowser

class FreeGameMenuDialogFragment : ComposeBottomSheetFragment() {

    private val navArgs: FreeGameMenuDialogFragmentArgs by navArgs()

    /**
     * Scoping to the nav graph keeps one view model instance across destinations in that graph,
     * built with this fragment's default factory.
     */
    private val receiptViewModel: FreeGameClaimWinningsViewModel by navGraphViewModels(R.id.free_game_nav_graph) {
        defaultViewModelProviderFactory
    }

    override fun getHeightRatio(): Float? { return 1f }

    override fun isOutsideTouchEnabled(): Boolean { return false }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeExternalBrowser()

        // init runs after setupViews and observeExternalBrowser, so the content and the messages
        // observer are in place before it starts.
        receiptViewModel.init(navArgs.origin)
    }

    private fun observeExternalBrowser() {
        receiptViewModel.messages.observe(viewLifecycleOwner, ::showExternalBrowser)
    }

    private fun setupViews() {
        val composeView = getComposeViewOrNull()
        composeView?.setContent {
            AppTheme {
                val state = receiptViewModel.state.value
                FreeGameMenuScreen(
                    state = state,
                    onCloseClicked = { closeDialog() },
                    onVoucherSelected = { voucher ->
                        dismissDialog()
                        receiptViewModel.onVoucherSelected(voucher)
                    },
                    onClaimClicked = {
                        receiptViewModel.emitMessage()
                    },
                    onTermsAccepted = {
                        receiptViewModel.onStart()
                    },
                )
            }
        }
    }

    private fun closeDialog() {
        dismissDialog()
    }

    private fun showExternalBrowser(@StringRes urlRes: Int) {
        val url = getString(urlRes)
        // If the fragment is no longer attached, activity is null and no browser is opened.
        activity?.openUrlInBrowser(url)
    }
}
