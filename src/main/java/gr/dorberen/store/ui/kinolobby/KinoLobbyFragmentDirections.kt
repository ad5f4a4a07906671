package gr.dorberen.store.ui.kinolobby

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import unnamed.R

/**
 * Generated directions of kinoLobbyFragment (nav_app.xml) with the one action KinoLobbyDirections
 * lacks: the action bar's past draws (Kino's past draws, draws_graph).
 */
class KinoLobbyFragmentDirections private constructor() {
    companion object {
        fun actionLoyaltyDrawWinnersFragmentToDrawLobbyFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_loyaltyDrawWinnersFragment_to_drawLobbyFragment)
    }
}
