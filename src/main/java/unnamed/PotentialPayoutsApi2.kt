/*
 * Contract for two suspend network calls on potential payouts: one fetches partial cashout offers
 * and one fetches taxation. Each takes a typed request model and returns its response wrapped in
 * ApiResult.
 */
package unnamed

import gr.dorberen.network_service.model.potentialpayouts.partialcashoutoffers.PartialCashoutOffersRequest
import gr.dorberen.network_service.model.potentialpayouts.partialcashoutoffers.PartialCashoutOffersResponse
import gr.dorberen.network_service.model.potentialpayouts.taxation.TaxationApiRequest
import gr.dorberen.network_service.model.potentialpayouts.taxation.TaxationApiResponse

interface PotentialPayoutsApi2 {
    suspend fun getPartialCashoutOffers(
        request: PartialCashoutOffersRequest,
    ): ApiResult<PartialCashoutOffersResponse>

    suspend fun getTaxation(
        request: TaxationApiRequest
    ): ApiResult<TaxationApiResponse>
}
