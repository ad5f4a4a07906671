package unnamed

class TipsterSlipsMapper(
    private val tipsterSlipsUiMapper: SlipUiMapper
) {

    /**
     * Each slip from mapUserSlips is wrapped as a feed item, in the same order.
     */
    fun mapSlips(
        slips: List<TipsterUserSlip>,
        favoriteSlips: List<String>,
        hotBets: List<HotBet2>
    ): List<TipsterFeedItem.TipsterFeedSlip> {
        return tipsterSlipsUiMapper.mapUserSlips(slips, favoriteSlips, hotBets)
            .map {
                TipsterFeedItem.TipsterFeedSlip(it)
            }
    }

    /**
     * A null result passes null items and null favorites to mapFavoriteHotBets.
     */
    fun mapHotBets(hotBets: HotBetsResult?): List<TipsterFeedItem.TipsterFeedHotBet>  {
        return tipsterSlipsUiMapper.mapFavoriteHotBets(
            hotBets?.items,
            hotBets?.favorites
        ).map {
            TipsterFeedItem.TipsterFeedHotBet(it)
        }
    }

}
