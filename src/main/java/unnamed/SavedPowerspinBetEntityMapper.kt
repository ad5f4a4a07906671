package unnamed

import gr.dorberen.store.framework.db.entity.bet.SavedPowerspinBetEntity

/**
 * Saved bets for the saved-bets lists; an entry whose bet is null is dropped.
 */
class SavedPowerspinBetEntityMapper {
    fun mapSavedBets(savedPowerspinBets: List<SavedPowerspinBetEntity>): List<SavedBet> =
        savedPowerspinBets.mapNotNull { entity -> entity.bet?.let { SavedBet(entity.id, it) } }
}
