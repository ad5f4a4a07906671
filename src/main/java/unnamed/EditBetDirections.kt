package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * Safe Args directions (written by hand) from the saved bets to the Kino play screen, opened on
 * the play tab of [navigationId] with the bet loaded.
 */
object EditBetDirections {

    /** The Powerspin history's edit of a replayed bet (action_edit_bet). */
    fun actionEditBet(): NavDirections = ActionOnlyNavDirections(R.id.action_edit_bet)

    fun create(eventTriggered: Boolean, navigationId: Int): NavDirections = ToPlay(eventTriggered, navigationId)

    data class ToPlay(val kinoExpanded: Boolean, val startDestination: Int) : NavDirections {
        override val actionId: Int get() = R.id.action_myBets_to_play
        override val arguments: Bundle get() = bundleOf("kinoExpanded" to kinoExpanded, "startDestination" to startDestination)
    }
}
