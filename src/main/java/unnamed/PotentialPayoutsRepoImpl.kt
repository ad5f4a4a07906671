/*
 * Hands each potential payouts request unchanged to the ResultDataSource, switching to the io
 * dispatcher of CoroutineDispatchers for the call and returning its ApiResult as is. Callers may
 * call from any dispatcher; withContext suspends them until the data source answers.
 */
package unnamed

import gr.dorberen.network_service.model.potentialpayouts.partialcashoutoffers.PartialCashoutOffersRequest
import gr.dorberen.network_service.model.potentialpayouts.partialcashoutoffers.PartialCashoutOffersResponse
import gr.dorberen.network_service.model.potentialpayouts.taxation.TaxationApiRequest
import gr.dorberen.network_service.model.potentialpayouts.taxation.TaxationApiResponse
import kotlinx.coroutines.withContext

/** [PotentialPayoutsApi2] over its data source, each call on the IO dispatcher. */
internal class PotentialPayoutsRepoImpl(
    private val dataSource: ResultDataSource,
    private val dispatchers: CoroutineDispatchers,
) : PotentialPayoutsApi2 {
    /**
     * If the caller is cancelled, the withContext block is cancelled with it.
     */
    override suspend fun getPartialCashoutOffers(request: PartialCashoutOffersRequest): ApiResult<PartialCashoutOffersResponse> =
        withContext(dispatchers.io) { dataSource.getPartialCashoutOffers(request) }

    override suspend fun getTaxation(request: TaxationApiRequest): ApiResult<TaxationApiResponse> =
        withContext(dispatchers.io) { dataSource.getTaxation(request) }
}
