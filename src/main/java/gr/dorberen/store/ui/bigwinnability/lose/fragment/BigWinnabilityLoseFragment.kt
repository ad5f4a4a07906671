/*
 * Shows the lose content inside the inherited compose view after the view is created, and its
 * return button navigates back to the lobby.
 */
package gr.dorberen.store.ui.bigwinnability.lose.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import unnamed.LoseComposeFragment
import unnamed.LoseContent
import unnamed.R
import unnamed.StoreTheme

/**
 * Big Winnability – Lose screen.
 */
class BigWinnabilityLoseFragment : LoseComposeFragment() {

    private fun popToLobby() {
        // Pops every destination above the lobby but keeps the lobby itself, because inclusive is
        // false.
        findNavController().popBackStack(R.id.lobbyFragment, false)
    }

    private fun setupViews() {
        // Content is set only when composeView() is non-null, so this must run after the view is
        // created.
        composeView()?.setContent {
            StoreTheme {
                LoseContent(onReturnClick = ::popToLobby)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
}
