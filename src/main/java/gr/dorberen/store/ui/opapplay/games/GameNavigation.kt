/*
 * Builds the action to a game's details screen. The game's id travels as a Long under the "gameId"
 * key of a new Bundle.
 */
package gr.dorberen.store.ui.opapplay.games

import android.os.Bundle
import androidx.navigation.NavDirections
import gr.dorberen.store.R

/** The games' way to a game's details. */
object GameNavigation {
    fun toGame(gameId: Long): NavDirections = object : NavDirections {
        override val actionId = R.id.action_opapPlayGames_to_gameDetails
        override val arguments = Bundle().apply { putLong("gameId", gameId) }
    }
}
