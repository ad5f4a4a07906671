package unnamed

import kotlinx.coroutines.flow.Flow
import gr.dorberen.store.framework.db.entity.bet.SavedFireblazeBetEntity

/**
 * Storage for saved bets. getBets returns a stream of lists, not a one-off snapshot.
 */
interface BetStorage {

	/**
	 * Saves a list of bets.
	 * @param bets The bets to be saved.
	 */
	fun saveBets(vararg bets: SavedFireblazeBetEntity)

	/**
	 * Returns the saved bets.
	 * @return A stream with the saved bets.
	 */
	fun getBets(): Flow<List<SavedFireblazeBetEntity>>

	/**
	 * Clears all the saved bets.
	 */
	fun clear()

	/**
	 * Deletes a bet.
	 * @param id The id of the bet to be deleted.
	 */
	fun deleteBet(id: Int): Int
}
