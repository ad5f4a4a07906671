package unnamed

import androidx.navigation.NavDirections

/**
 * Safe Args directions (written by hand) from the bet history to the Kino play screen, opened on
 * the play tab of [destinationId] with the replayed bet loaded.
 */
object HistoryBetsDirections {

    fun actionToGame(eventTriggered: Boolean, destinationId: Int): NavDirections =
        EditBetDirections.ToPlay(eventTriggered, destinationId)
}
