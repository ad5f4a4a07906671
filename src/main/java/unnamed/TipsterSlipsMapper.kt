/*
 * Wraps the UI mapper's slip and hot-bet results in feed items, one item per mapped entry, in the
 * mapper's order.
 */
package unnamed

class TipsterSlipsMapper(
    private val tipsterSlipsUiMapper: SlipUiMapper
) {

    fun mapSlips(
        slips: List<TipsterUserSlip>?,
        favoriteSlips: List<String>?,
        hotBets: List<HotBet>?
    ): List<TipsterFeedItem.TipsterFeedSlipUiItem> {
        return tipsterSlipsUiMapper.mapUserSlips(slips, favoriteSlips, hotBets)
            .map {
                TipsterFeedItem.TipsterFeedSlipUiItem(it)
            }
    }

    fun mapHotBets(hotBets: HotBetsResult?): List<TipsterFeedItem.TipsterFeedHotBetUiItem>  {
        // A null result passes null groups and favorites on to the UI mapper, which decides what
        // that yields.
        return tipsterSlipsUiMapper.mapFavoriteHotBets(
            hotBets = hotBets?.betGroups,
            favoriteSlips = hotBets?.favorites
        ).map {
            TipsterFeedItem.TipsterFeedHotBetUiItem(it)
        }
    }

}
