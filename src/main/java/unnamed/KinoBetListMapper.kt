package unnamed

import gr.dorberen.store.domain.bets.entity.KinoBet

/**
 * Maps saved Kino bets to [BetTemplateModel] items; an empty list yields a single empty item.
 */
class KinoBetListMapper(
    private val betAreaMapper: KinoBetMapper
) {

    fun mapBets(bets: List<SavedBet>): List<BetTemplateModel> {
        // An empty input still yields one item with id 0 and zero cost.
        return if (bets.isEmpty()) {
            listOf(BetTemplateModel(localId = 0, cost = 0.toDouble()))
        } else bets.map { bet ->
            BetTemplateModel(
                localId = bet.id,
                betAreaItemModel = betAreaMapper.toBetModelFromKino(bet.bet as KinoBet),
                cost = (bet.bet as KinoBet).cost
            )
        }
    }
}
