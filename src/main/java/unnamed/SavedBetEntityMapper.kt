package unnamed

import gr.dorberen.store.framework.db.entity.bet.SavedBetEntity

/**
 * Saved bets for the saved-bets lists; an entry whose bet is null is dropped.
 */
class SavedBetEntityMapper {
    fun mapSavedBets(savedBets: List<SavedBetEntity>): List<SavedBet> =
        savedBets.mapNotNull { entity -> entity.bet?.let { SavedBet(entity.id, it) } }
}
