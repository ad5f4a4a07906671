/*
 * Calls PotentialPayoutsApi for partial cashout offers and taxation and passes each answer through
 * the inherited toResult. Any error thrown on the way, other than cancellation, is logged and
 * becomes an empty ApiResult.Failure. Both methods share the same try/catch shape.
 */
package unnamed

import gr.dorberen.network_service.model.potentialpayouts.partialcashoutoffers.PartialCashoutOffersRequest
import gr.dorberen.network_service.model.potentialpayouts.partialcashoutoffers.PartialCashoutOffersResponse
import gr.dorberen.network_service.model.potentialpayouts.taxation.TaxationApiRequest
import gr.dorberen.network_service.model.potentialpayouts.taxation.TaxationApiResponse
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.cancellation.CancellationException

/** The potential payouts service's calls (PotentialPayoutsApi), each answer or error as an ApiResult. */
internal class PotentialPayoutsDataSourceImpl(
    private val apiService: PotentialPayoutsApi,
) : ResponseMapper(), ResultDataSource {
    override suspend fun getPartialCashoutOffers(request: PartialCashoutOffersRequest): ApiResult<PartialCashoutOffersResponse> =
        try {
            // A response is handed to toResult whatever its status; only a thrown error reaches
            // the catch.
            toResult(apiService.fetchPartialCashoutOffers(request))
        } catch (exception: Throwable) {
            // Cancellation is rethrown so the calling coroutine ends as cancelled instead of
            // getting a Failure.
            if (exception is CancellationException) throw exception
            // Only the error's toString reaches the global logger; the Failure below carries none
            // of its detail.
            Logger.getGlobal().log(Level.SEVERE, exception.toString())
            ApiResult.Failure()
        }

    override suspend fun getTaxation(request: TaxationApiRequest): ApiResult<TaxationApiResponse> =
        try {
            // The taxation request goes through the API's fetchPotentialPayouts call.
            toResult(apiService.fetchPotentialPayouts(request))
        } catch (exception: Throwable) {
            // Same cancellation rule as in getPartialCashoutOffers.
            if (exception is CancellationException) throw exception
            Logger.getGlobal().log(Level.SEVERE, exception.toString())
            ApiResult.Failure()
        }
}
