/*
 * Shows a Compose bottom sheet for a win result: once the view exists it sets the Compose content,
 * then hands the navigation-argument amount and serial to the view model. The content collects the
 * view model's dialog and screen states; screen state drives side effects that call back into this
 * fragment to pop to the lobby, show a QR code sheet or open a microsite.
 */
package gr.dorberen.store.ui.bigwinnability.win.fragment

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import gr.dorberen.store.R
import gr.dorberen.store.ui.bigwinnability.win.viewmodel.BigWinnabilityWinViewModel

import unnamed.BigWinnabilityWinDialog
import unnamed.BigWinnabilityWinFragmentArgs
import unnamed.BigWinnabilityWinSideEffects
import unnamed.ComposeBottomSheetFragment
import unnamed.QRCodeBottomSheetFragment
import unnamed.StoreTheme

class BigWinnabilityWinFragment : ComposeBottomSheetFragment() {
    private val navArgs by navArgs<BigWinnabilityWinFragmentArgs>()

    private val viewModel: BigWinnabilityWinViewModel by viewModels()

    private fun navigateToMicrosite(micrositeUrl: String) {
        // The URL travels under the "url" bundle key, so the destination must read that same key.
        findNavController().navigate(
            R.id.action_big_winnability_win_to_microsite_fragment,
            bundleOf("url" to micrositeUrl),
        )
    }

    private fun navigateToQrCode(qrCode: String) {
        // Shown on the child fragment manager, so the QR sheet is tied to this fragment's
        // lifecycle.
        QRCodeBottomSheetFragment.newInstance(qrCode)
            .show(childFragmentManager, "QRCodeDialog")
    }

    private fun popToLobby() {
        // Passing false keeps the lobby on the back stack and removes only the destinations above
        // it.
        findNavController().popBackStack(R.id.lobbyFragment, false)
    }

    private fun setupViews() {
        // When no compose view is available nothing is rendered, but the win details are still set
        // afterwards.
        getComposeViewOrNull()?.setContent {
            StoreTheme {
                val dialogState by viewModel.dialogState.collectAsState()
                val screenState by viewModel.screenState.collectAsState()

                // Reacts to screen state changes with navigation callbacks
                BigWinnabilityWinSideEffects(
                    screenState = screenState,
                    navigateBack = ::popToLobby,
                    navigateToQrCode = ::navigateToQrCode,
                    navigateToMicrosite = ::navigateToMicrosite,
                )

                BigWinnabilityWinDialog(dialogState)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        viewModel.setWinDetails(navArgs.amount, navArgs.serial)
    }
}
