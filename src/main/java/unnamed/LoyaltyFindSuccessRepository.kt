/*
 * Posts a slip find to the data source, maps the response's png into loyalty progress, and caches
 * that progress with the daily reward eligibility; reset clears the cache.
 */
package unnamed

import gr.dorberen.store.data.findsuccess.model.RemoteFindSuccessResponse

class LoyaltyFindSuccessRepository(
    private val dataSource: FindSuccessDataSource,
    private val findSuccessLoyaltyProgressMapper: FindSuccessLoyaltyMapper,
    private val placeBetLoyaltyRewardManager: PromotionsCache
) : SlipFindService {

    override suspend fun find(
        barcode: String?,
        playedSlipData: PlayedSlipData
    ): RemoteFindSuccessResponse {
        val findSuccess = dataSource.postFindSuccess(barcode, playedSlipData)
        val progress = findSuccessLoyaltyProgressMapper.map(findSuccess.png)
        // Runs only after the post returns, so a call that throws leaves the cache untouched.
        placeBetLoyaltyRewardManager.update(findSuccess.dailyRewardEligible, progress)
        return findSuccess
    }

    override fun reset() {
        placeBetLoyaltyRewardManager.clear()
    }
}
