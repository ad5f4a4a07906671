package unnamed

import gr.dorberen.store.framework.db.entity.bet.SavedEurojackpotBetEntity

/**
 * Saved bets for the saved-bets lists; an entry whose bet is null is dropped.
 */
class SavedEurojackpotBetEntityMapper {
    fun mapSavedBets(savedEurojackpotBets: List<SavedEurojackpotBetEntity>): List<SavedBet> =
        savedEurojackpotBets.mapNotNull { entity -> entity.bet?.let { SavedBet(entity.id, it) } }
}
