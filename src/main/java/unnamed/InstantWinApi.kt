/*
 * Suspending remote API for instant-win promotions: checking eligibility, reading paged outcomes
 * of one type, and reading promotion outcomes.
 */
package unnamed

import gr.dorberen.store.data.promotions.core.model.RemoteInstantWinResponse
import gr.dorberen.store.data.promotions.core.model.RemotePromotionOutcomesResponse
import gr.dorberen.store.data.promotions.instantwin.model.RemoteInstantWinEligibilityResponse

interface InstantWinApi {

    suspend fun getInstantWinEligibility(): RemoteInstantWinEligibilityResponse

    /**
     * Page number and size are nullable, so callers can leave either one unset.
     */
    suspend fun getInstantWinOutcomes(
        outcomeType: String,
        pageNumber: Int?,
        pageSize: Int?
    ): RemoteInstantWinResponse

    suspend fun getPromotionOutcomes(): RemotePromotionOutcomesResponse
}
