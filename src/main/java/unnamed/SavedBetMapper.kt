/*
 * Converts saved bet entities into SavedBetItem values, each pairing an entity id with its bet.
 */
package unnamed

import gr.dorberen.store.framework.db.entity.bet.SavedFireblazeBetEntity

class SavedBetMapper {
    fun toBetItems(savedBets: List<SavedFireblazeBetEntity>): List<SavedBetItem> {
        // Entities with a null bet are skipped, so the result can be shorter than the input.
        return savedBets.mapNotNull { savedBet ->
            savedBet.bet?.let { SavedBetItem(savedBet.id, it) }
        }
    }
}
