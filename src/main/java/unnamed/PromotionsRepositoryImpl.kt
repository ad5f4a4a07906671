/*
 * Serves promotion data from an instant win API. Eligibility and big-winnability responses go
 * through a validator and a resolver before reaching callers, while instant win pages are returned
 * raw; the annotated methods declare domain exceptions alongside IOException.
 */
package unnamed

import gr.dorberen.store.data.promotions.core.model.RemoteInstantWinResponse
import gr.dorberen.store.data.promotions.core.model.RemotePromotionOutcomesResponse
import gr.dorberen.store.data.promotions.instantwin.model.RemoteInstantWinEligibilityResponse
import gr.dorberen.store.domain.promotion.bigwinnability.entity.BigWinnabilityIneligibilityException
import gr.dorberen.store.domain.promotion.bigwinnability.entity.BigWinnabilityLossException
import java.io.IOException

class PromotionsRepositoryImpl(
    private val dataSource: InstantWinApi,
    private val instantWinEligibilityMapper: BigWinnabilityValidator,
    private val instantWinOutcomeMapper: PromotionOutcomeResolver
) : PromotionRepository {

    @Throws(
        BigWinnabilityIneligibilityException::class,
        IOException::class
    )
    /**
     * Has no return value; success means ensureEligible returned without throwing.
     */
    override suspend fun checkInstantWinEligibility() {
        val response: RemoteInstantWinEligibilityResponse = dataSource.getInstantWinEligibility()
        instantWinEligibilityMapper.ensureEligible(response)
    }

    /**
     * Passes paging arguments straight through, so null page values reach the API unchanged and
     * the raw response is returned unmapped.
     */
    override suspend fun fetchInstantWins(
        outcomeType: String,
        pageNumber: Int?,
        pageSize: Int?
    ): RemoteInstantWinResponse {
        return dataSource.getInstantWinOutcomes(outcomeType, pageNumber, pageSize)
    }

    @Throws(BigWinnabilityLossException::class, IOException::class)
    override suspend fun fetchBigWinnabilityOutcome(): PromotionOutcome {
        val response: RemotePromotionOutcomesResponse = dataSource.getPromotionOutcomes()
        return instantWinOutcomeMapper.resolve(response)
    }
}
