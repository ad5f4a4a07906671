package unnamed

import gr.dorberen.store.framework.db.entity.bet.SavedFireblazeBetEntity

/**
 * Saved bets for the saved-bets lists; an entry whose bet is null is dropped.
 */
class SavedFireblazeBetEntityMapper {
    fun mapSavedBets(savedFireblazeBets: List<SavedFireblazeBetEntity>): List<SavedBet> =
        savedFireblazeBets.mapNotNull { entity -> entity.bet?.let { SavedBet(entity.id, it) } }
}
