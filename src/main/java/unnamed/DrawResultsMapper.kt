/*
 * Turns remote prize category data into Prize models, keeping only the requested game types and
 * replacing missing numbers with zero and missing text with empty strings.
 */
package unnamed

import gr.dorberen.store.data.draws.model.RemoteMetaDrawResults
import gr.dorberen.store.data.draws.model.RemotePrizeCategory

class DrawResultsMapper {
    /**
     * A null input yields null, so a Prize without meta results keeps metaDrawResults null; each
     * absent number becomes 0 or 0.0.
     */
    private fun mapMetaDraw(metaDrawResults: RemoteMetaDrawResults?): MetaDrawResults? {
        metaDrawResults ?: return null
        return MetaDrawResults(
            type = metaDrawResults.type.orEmpty(),
            distributedAmount = metaDrawResults.distributedAmount ?: 0.0,
            dividentAmount = metaDrawResults.dividentAmount ?: 0.0,
            taxationAmount = metaDrawResults.taxationAmount ?: 0.0,
            roundingAmount = metaDrawResults.roundingAmount ?: 0.0,
            winners = metaDrawResults.winners ?: 0,
            categoryType = metaDrawResults.categoryType.orEmpty(),
            initialDistributedAmount = metaDrawResults.initialDistributedAmount ?: 0.0
        )
    }

    /**
     * A null list gives an empty list; categories whose gameType is not in prizeGameTypes are
     * dropped before mapping.
     */
    fun mapPrizeCategories(prizeCategories: List<RemotePrizeCategory>?, prizeGameTypes: Array<String>): List<Prize> =
        prizeCategories?.filter { it.gameType in prizeGameTypes }.orEmpty().map {
            Prize(
                id = it.id ?: 0,
                divident = it.divident ?: 0.0,
                winners = it.winners ?: 0,
                winnersAll = it.winnersAll,
                distributed = it.distributed ?: 0.0,
                jackpot = it.jackpot ?: 0.0,
                fixed = it.fixed ?: 0.0,
                minimumDistributed = it.minimumDistributed ?: 0.0,
                sumDivident = it.sumDivident ?: 0.0,
                metaDrawResults = mapMetaDraw(it.metaDrawResults)
            )
        }
}
