/*
 * Each factory wraps one navigation action id in an ActionOnlyNavDirections. It carries no
 * arguments, so navigating follows that action's destination as the graph declares it.
 */
package gr.dorberen.store.ui.loyalty.lobby

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import unnamed.R

/** The loyalty lobby's actions (Safe Args) to the sections its section argument opens. */
class LoyaltyLobbyFragmentDirections private constructor() {
    /**
     * Every call returns a new, equal directions object; none holds state.
     */
    companion object {
        fun actionLoyaltyLobbyToLoyaltyPrizes(): NavDirections = ActionOnlyNavDirections(R.id.action_loyaltyLobby_to_loyaltyPrizes)
        fun actionLoyaltyLobbyToAboutLoyalty(): NavDirections = ActionOnlyNavDirections(R.id.action_loyaltyLobby_to_aboutLoyalty)
        fun actionLoyaltyLobbyToLoyaltyDraw(): NavDirections = ActionOnlyNavDirections(R.id.action_loyaltyLobby_to_loyaltyDraw)
    }
}
