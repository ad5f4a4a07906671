/*
 * Declares the potential payouts service's two suspending calls, partial cash-out offers and
 * taxation. Each takes its request model and wraps its response in ApiResult, so callers branch on
 * success or failure.
 */
package unnamed

import gr.dorberen.network_service.model.potentialpayouts.partialcashoutoffers.PartialCashoutOffersRequest
import gr.dorberen.network_service.model.potentialpayouts.partialcashoutoffers.PartialCashoutOffersResponse
import gr.dorberen.network_service.model.potentialpayouts.taxation.TaxationApiRequest
import gr.dorberen.network_service.model.potentialpayouts.taxation.TaxationApiResponse

/** The potential payouts service's data source (RepositoryProvider's providePotentialPayoutsRepository takes it). */
interface ResultDataSource {
    suspend fun getPartialCashoutOffers(request: PartialCashoutOffersRequest): ApiResult<PartialCashoutOffersResponse>

    suspend fun getTaxation(request: TaxationApiRequest): ApiResult<TaxationApiResponse>
}
