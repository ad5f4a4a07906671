/*
 * Implements InstantWinApi by calling PromotionOutcomeApi and passing each reply through
 * ResponseUnwrapper.unwrap, so callers receive the unwrapped remote response models.
 */
package unnamed

import gr.dorberen.store.data.promotions.core.model.RemoteInstantWinResponse
import gr.dorberen.store.data.promotions.core.model.RemotePromotionOutcomesResponse
import gr.dorberen.store.data.promotions.instantwin.model.RemoteInstantWinEligibilityResponse

class PromotionsDataSourceImpl(
    private val api: PromotionOutcomeApi, private val valnevikProvider: StoreStateHolder,
) : InstantWinApi {


    override suspend fun getInstantWinEligibility(): RemoteInstantWinEligibilityResponse =
        ResponseUnwrapper.unwrap(api.checkInstantWinEligibility())


    /**
     * Both paging arguments are passed through unchanged, nulls included.
     */
    override suspend fun getInstantWinOutcomes(
        outcomeType: String,
        pageNumber: Int?,
        pageSize: Int?,
    ): RemoteInstantWinResponse = ResponseUnwrapper.unwrap(
        api.getInstantWinPromotions(outcomeType, pageNumber, pageSize)
    )

    /**
     * Reads region and title from the store state on each call, so every request uses the store's
     * values at that moment.
     */
    override suspend fun getPromotionOutcomes(): RemotePromotionOutcomesResponse {
        val region = valnevikProvider.storeRegion
        val postalCode = valnevikProvider.storeTitle
        return ResponseUnwrapper.unwrap(api.checkInstantWinOutcome(region, postalCode))
    }
}
