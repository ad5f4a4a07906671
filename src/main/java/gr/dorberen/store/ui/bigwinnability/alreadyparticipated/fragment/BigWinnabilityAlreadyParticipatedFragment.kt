/*
 * Fills the inherited compose view with the already-participated content once the view exists, and
 * wires its accept button to return to the lobby.
 */
package gr.dorberen.store.ui.bigwinnability.alreadyparticipated.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import unnamed.AlreadyParticipatedComposeFragment
import unnamed.AlreadyParticipatedContent
import unnamed.R
import unnamed.StoreTheme

/**
 * Big Winnability – shown when player has already participated.
 */
class BigWinnabilityAlreadyParticipatedFragment :
    AlreadyParticipatedComposeFragment() {

    private fun popToLobby() {
        // Passing false keeps the lobby destination on the stack, so it becomes the visible
        // screen; if the lobby is not on the back stack, nothing is popped.
        findNavController().popBackStack(R.id.lobbyFragment, false)
    }

    private fun setupViews() {
        // When composeView() returns null, no content is set and the screen stays empty.
        composeView()?.setContent {
            StoreTheme {
                AlreadyParticipatedContent(
                    onAcceptClick = ::popToLobby
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
}
