/*
 * Adapts the BetSlipApi interface onto BetApiService. Each override makes exactly one data-source
 * call inside withContext(dispatchers.io) and returns that call's ApiResult unchanged, with no
 * mapping, retry or caching. The class holds no state beyond its two injected dependencies, so its
 * calls need no particular order. Several overrides target a differently named data-source method,
 * and getBetsHistory spreads its request object into separate arguments.
 */
package unnamed

import gr.dorberen.network_service.model.betslip.BetSlipApiRequest
import gr.dorberen.network_service.model.betslip.BetSlipApiResponse
import gr.dorberen.network_service.model.betslip.MyBetsApiRequest
import gr.dorberen.network_service.model.betslip.ScannedBetSlipApiResponse
import gr.dorberen.network_service.model.cashout.AutoCashoutApiRequest
import gr.dorberen.network_service.model.cashout.AutoCashoutApiResponse
import gr.dorberen.network_service.model.cashout.BetDetailsApiResponse
import gr.dorberen.network_service.model.cashout.CashoutApiRequest
import gr.dorberen.network_service.model.myBets.BetsHistoryApiResponse
import gr.dorberen.network_service.model.myBets.ClaimBetApiRequest
import gr.dorberen.network_service.model.myBets.ClaimBetApiResponse
import gr.dorberen.network_service.model.myBets.MyBetsApiResponse
import gr.dorberen.network_service.model.myBets.betLock.BetLockApiRequest
import gr.dorberen.network_service.model.myBets.betLock.BetLockApiResponse
import kotlinx.coroutines.withContext

/**
 * An impl of [BetSlipApi] for handling various betslip API operations
 * using the Network Service SDK.
 *
 * @param dataSource An instance of [BetApiService] responsible for communication
 * with the betslip API.
 *
 * @param dispatchers A set of coroutine dispatchers used for handling async operations.
 */
internal class BetServiceRepoImpl(
    private val dataSource: BetApiService,
    private val dispatchers: CoroutineDispatchers,
) : BetSlipApi {

    override suspend fun betBuild(
        request: BetSlipApiRequest,
        withExotics: Boolean
    ): ApiResult<BetSlipApiResponse> = withContext(dispatchers.io) {
        dataSource.getBetSlipWithExotics(request, withExotics)
    }

    override suspend fun updateBetSlipById(
        betSlipId: String,
        request: BetSlipApiRequest
    ): ApiResult<BetSlipApiResponse> = withContext(dispatchers.io) {
        // Goes to resubmitBetSlip, not updateBetSlip. The updateBetSlip override further down
        // takes the same parameters but calls dataSource.updateBetSlip, so the two update paths
        // reach different data-source methods.
        dataSource.resubmitBetSlip(betSlipId, request)
    }

    override suspend fun getMyBets(
        request: MyBetsApiRequest
    ): ApiResult<MyBetsApiResponse> = withContext(dispatchers.io) {
        dataSource.getMyBets(request)
    }

    override suspend fun lockBet(
        betSlipId: String,
        request: BetLockApiRequest
    ): ApiResult<BetLockApiResponse> = withContext(dispatchers.io) {
        dataSource.lockBet(betSlipId, request)
    }

    override suspend fun getMyBetsWithCashouts(
        request: MyBetsApiRequest,
        withCashouts: Boolean
    ): ApiResult<MyBetsApiResponse> = withContext(dispatchers.io) {
        // Differs from getMyBets only in forwarding the withCashouts flag; both send the same
        // MyBetsApiRequest.
        dataSource.getMyBetsWithCashouts(request, withCashouts)
    }

    override suspend fun getBetsHistory(
        request: BetsHistoryRequest
    ): ApiResult<BetsHistoryApiResponse> = withContext(dispatchers.io) {
                // BetsHistoryRequest is unpacked field by field into named arguments. A field
                // added to the request is not sent until it is mapped here as well.
                dataSource.getBetsHistory(
            startDate = request.startDate,
            endDate = request.endDate,
            settlementStatus = request.settlementStatus,
            collectionStatus = request.collectionStatus,
            order = request.order,
            count = request.count,
            paginationToken = request.paginationToken
        )
    }

    /**
     * No return type is declared, so it is inferred from getBetDetailsForCashout. A change to that
     * method's result type changes this override's signature, which must still satisfy BetSlipApi;
     * the same holds for every override below without a declared type except updateBetSlip.
     */
    override suspend fun cashout(betSlipId: String, request: CashoutApiRequest) =
        withContext(dispatchers.io) {
            dataSource.getBetDetailsForCashout(betSlipId, request)
        }

    override suspend fun autoCashout(betSlipId: String, request: AutoCashoutApiRequest) =
        withContext(dispatchers.io) {
            dataSource.setAutoCashout(betSlipId, request)
        }

    override suspend fun placeBet(request: BetSlipApiRequest) = withContext(dispatchers.io) {
        dataSource.placeBet(request)
    }

    override suspend fun getBetDetails(
        betSlipId: String, includeLegs: Boolean?, includeActions: Boolean?
    ) = withContext(dispatchers.io) {
        // The nullable flags are passed on as they are, so what a null means is left to the data
        // source.
        dataSource.getBetDetails(betSlipId, includeLegs, includeActions)
    }

    override suspend fun retrieveSlip(
        betSlipId: String, barcode: String?, includeLegs: Boolean?, includeActions: Boolean?
    ) = withContext(dispatchers.io) {
        // Sends the optional barcode alongside the bet slip ID, whereas scanBetSlip below sends a
        // barcode alone.
        dataSource.getBetSlipDetails(betSlipId, barcode, includeLegs, includeActions)
    }

    override suspend fun updateBetSlip(
        betSlipId: String,
        request: BetSlipApiRequest
    ): ApiResult<BetSlipApiResponse> =
        withContext(dispatchers.io) {
            dataSource.updateBetSlip(betSlipId, request)
        }

    override suspend fun claimBet(request: ClaimBetApiRequest) = withContext(dispatchers.io) {
        dataSource.claimBet(request)
    }

    override suspend fun scanBetSlip(barcode: String) = withContext(dispatchers.io) {
        // Only the barcode is forwarded; this lookup takes no bet slip ID.
        dataSource.scanBetSlip(barcode)
    }
}
