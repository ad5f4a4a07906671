/*
 * Gives the trackers screen one navigation action, to the lobby, with no arguments.
 */
package unnamed

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

object TrackersFragmentDirections {
    fun actionAppToLobby(): NavDirections = ActionOnlyNavDirections(R.id.action_app_to_lobby)
}
