package unnamed

import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.ui.bets.saved.model.SavedBetItem

/**
 * Maps saved Kino bets to [SavedBetItem] rows; an empty list yields a single empty item.
 */
class KinoBetListMapper(
    private val betAreaMapper: KinoBetMapper
) {

    fun mapBets(bets: List<SavedBet>): List<SavedBetItem> {
        // An empty input still yields one item with id 0 and zero cost.
        return if (bets.isEmpty()) {
            listOf(SavedBetItem(id = 0, amount = 0.toDouble()))
        } else bets.map { bet ->
            SavedBetItem(
                id = bet.id,
                betAreaItem = betAreaMapper.toBetModelFromKino(bet.bet as KinoBet),
                amount = (bet.bet as KinoBet).getCost()
            )
        }
    }
}
