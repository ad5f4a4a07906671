/*
 * Defines the lobby's directions. ToMyBets and ToBetHistory hold their argument in a mutable field
 * that is read each time arguments is requested. A caller can therefore set fromBottomNav or
 * category after creating the direction and before navigating. The loyalty-draws and retailer
 * actions carry no arguments.
 */
package gr.dorberen.store.ui.powerspinlobby

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import gr.dorberen.store.R
import gr.dorberen.store.ui.powerspinlobby.bets.model.PowerspinBetCategoryType

/** Safe Args directions of powerspinLobbyFragment (nav_app.xml), with the members PowerspinLobbyViewModel uses. */
object PowerspinLobbyFragmentDirections {

    class ToMyBets : NavDirections {
        /**
         * Left unset, the bundle carries fromBottomNav = false.
         */
        var fromBottomNav: Boolean = false
        override val actionId: Int get() = R.id.action_powerspin_lobby_to_my_bets
        /**
         * The bundle is rebuilt on every read, so it always reflects the field's current value.
         */
        override val arguments: Bundle get() = bundleOf("fromBottomNav" to fromBottomNav)
    }

    class ToBetHistory : NavDirections {
        var category: PowerspinBetCategoryType = PowerspinBetCategoryType.History
        override val actionId: Int get() = R.id.action_powerspin_lobby_to_bet_history
        /**
         * The category goes in under selectedBetCategoryType, the same name that
         * PowerspinBetsFragment's navArgs expose. Left unset, it is History.
         */
        override val arguments: Bundle get() = bundleOf("selectedBetCategoryType" to category)
    }

    fun toMyBets(): ToMyBets = ToMyBets()

    fun toBetHistory(): ToBetHistory = ToBetHistory()

    fun toLoyaltyDraws(): NavDirections = ActionOnlyNavDirections(R.id.action_powerspin_lobby_to_loyalty_draws)

    fun toRetailer(): NavDirections = ActionOnlyNavDirections(R.id.action_powerspin_lobby_to_retailer)
}
