package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/** The racing page's market chips: one a market of the race, by its id, in the given order. */
class VirtualRacingMarketsMapper {
    fun map(markets: List<MarketUiModel>): ImmutableList<ChipModel> =
        markets.map { ChipModel(id = it.id, name = it.name, order = it.displayOrder) }.toImmutableList()
}
