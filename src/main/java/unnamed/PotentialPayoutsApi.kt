package unnamed

import gr.dorberen.network_service.model.potentialpayouts.partialcashoutoffers.PartialCashoutOffersRequest
import gr.dorberen.network_service.model.potentialpayouts.partialcashoutoffers.PartialCashoutOffersResponse
import gr.dorberen.network_service.model.potentialpayouts.taxation.TaxationApiRequest
import gr.dorberen.network_service.model.potentialpayouts.taxation.TaxationApiResponse

/**
 * Suspending endpoints; each takes its request through the XJ parameter and returns the body
 * wrapped in ApiResponse.
 */
interface PotentialPayoutsApi {
    @Zt3("v1/potential-payouts")
    suspend fun fetchPotentialPayouts(@XJ request: TaxationApiRequest): ApiResponse<TaxationApiResponse>

    @Zt3("v1/partial-cashout-offers")
    suspend fun fetchPartialCashoutOffers(@XJ request: PartialCashoutOffersRequest): ApiResponse<PartialCashoutOffersResponse>
}
