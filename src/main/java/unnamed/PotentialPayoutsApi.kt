/*
 * Declares two Retrofit POST endpoints called from coroutines; each sends a request body through
 * the configured converter and returns the raw Response, so callers check status and body
 * themselves.
 */
package unnamed

import retrofit2.Response

import retrofit2.http.Body

import retrofit2.http.POST

import gr.dorberen.network_service.model.potentialpayouts.partialcashoutoffers.PartialCashoutOffersRequest
import gr.dorberen.network_service.model.potentialpayouts.partialcashoutoffers.PartialCashoutOffersResponse
import gr.dorberen.network_service.model.potentialpayouts.taxation.TaxationApiRequest
import gr.dorberen.network_service.model.potentialpayouts.taxation.TaxationApiResponse

interface PotentialPayoutsApi {
    /**
     * Request and response use the taxation model types.
     */
    @POST("v1/potential-payouts")
    suspend fun fetchPotentialPayouts(@Body request: TaxationApiRequest): Response<TaxationApiResponse>

    @POST("v1/partial-cashout-offers")
    suspend fun fetchPartialCashoutOffers(@Body request: PartialCashoutOffersRequest): Response<PartialCashoutOffersResponse>
}
