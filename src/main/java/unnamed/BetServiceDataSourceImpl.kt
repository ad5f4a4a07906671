/*
 * Exposes the bet endpoints of apiService as the BetApiService operations. Each method passes its
 * arguments on to one apiService call and turns the response into an ApiResult with toResult,
 * which comes from ResponseMapper. getBetDetails first derives a response-type string from two
 * flags. getMyBetsWithCashouts chooses one of two endpoints. The class holds no state besides
 * apiService, and its methods can be called in any order.
 */
package unnamed

import gr.dorberen.network_service.model.betslip.BetSlipApiRequest
import gr.dorberen.network_service.model.betslip.BetSlipApiResponse
import gr.dorberen.network_service.model.betslip.MyBetsApiRequest
import gr.dorberen.network_service.model.betslip.ScannedBetSlipApiRequest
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
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.cancellation.CancellationException

/**
 * Every call follows the same pattern: any Throwable other than a CancellationException from the
 * call or from toResult is logged at SEVERE on the global logger and turned into a bare
 * ApiResult.Failure(), so callers get no exception from this class except cancellation and cannot
 * tell one failure cause from another.
 */
internal class BetServiceDataSourceImpl(
    private val apiService: ApiService,
) : ResponseMapper(), BetApiService {
    /**
     * The request goes to betPlace as it is, and toResult alone decides whether the reply becomes
     * a success or a failure.
     */
    override suspend fun placeBet(request: BetSlipApiRequest): ApiResult<BetSlipApiResponse> {
        return try {
            val response = apiService.betPlace(request)
            response.toResult()
        } catch (exception: Throwable) {
            // The rethrow comes before logging, so a cancelled coroutine is not logged or reported
            // as a Failure, and its cancellation still reaches the caller.
            if (exception is CancellationException) throw exception
            // The log call is given only the exception's toString text, which is the class name
            // and message, so no stack trace is recorded.
            Logger.getGlobal().log(Level.SEVERE, exception.toString())
            ApiResult.Failure()
        }
    }

    /**
     * All seven filters are nullable and are passed on in this position order. Several of them
     * share the String? type, so swapping two of them here would still compile but would send the
     * wrong filter.
     */
    override suspend fun getBetsHistory(
        startDate: String?,
        endDate: String?,
        settlementStatus: String?,
        collectionStatus: String?,
        order: String?,
        count: Int?,
        paginationToken: String?
    ): ApiResult<BetsHistoryApiResponse> {
        return try {
            val response = apiService.betsHistory(
                startDate,
                endDate,
                settlementStatus,
                collectionStatus,
                order,
                count,
                paginationToken
            )
            // The response is mapped only after betsHistory returns. An exception thrown inside
            // toResult is caught by the same handler.
            response.toResult()
        } catch (exception: Throwable) {
            if (exception is CancellationException) throw exception
            Logger.getGlobal().log(Level.SEVERE, exception.toString())
            ApiResult.Failure()
        }
    }

    override suspend fun getBetDetails(
        betId: String,
        bir: Boolean?,
        autoCashout: Boolean?
    ): ApiResult<BetDetailsApiResponse> {
        return try {
            // The response variant is only requested when both flags are known
            val responseType = if (bir == null || autoCashout == null) null
            else if (bir && autoCashout) "auto-cashout-limits-bir"
            else if (bir) "cashout-bir" else "cashout"

            // retrieveBet is called even when responseType is null, so a caller that leaves out
            // either flag still gets a bet back, just without a chosen variant.
            val response = apiService.retrieveBet(betId, responseType)
            response.toResult()
        } catch (exception: Throwable) {
            if (exception is CancellationException) throw exception
            Logger.getGlobal().log(Level.SEVERE, exception.toString())
            ApiResult.Failure()
        }
    }

    override suspend fun getBetSlipDetails(
        id: String,
        expand: String?,
        isPlacement: Boolean?,
        includeBonus: Boolean?
    ): ApiResult<BetSlipApiResponse> {
        return try {
            // expand, isPlacement and includeBonus are passed through unchanged, nulls included,
            // in the order that retrieveSlip declares them.
            val response = apiService.retrieveSlip(id, expand, isPlacement, includeBonus)
            response.toResult()
        } catch (exception: Throwable) {
            if (exception is CancellationException) throw exception
            Logger.getGlobal().log(Level.SEVERE, exception.toString())
            ApiResult.Failure()
        }
    }
    /**
     * The slip id and the request go to acceptOffer. The reply is read as a BetSlipApiResponse,
     * the same type that placeBet returns.
     */
    override suspend fun updateBetSlip(
        id: String,
        request: BetSlipApiRequest
    ): ApiResult<BetSlipApiResponse> {
        return try {
            val response = apiService.acceptOffer(id, request)
            response.toResult()
        } catch (exception: Throwable) {
            if (exception is CancellationException) throw exception
            Logger.getGlobal().log(Level.SEVERE, exception.toString())
            ApiResult.Failure()
        }
    }

    /**
     * The claim request is forwarded whole to apiService.claimBet. This method adds no checks of
     * its own.
     */
    override suspend fun claimBet(claimBetApiRequest: ClaimBetApiRequest): ApiResult<ClaimBetApiResponse> {
        return try {
            val response = apiService.claimBet(claimBetApiRequest)
            response.toResult()
        } catch (exception: Throwable) {
            if (exception is CancellationException) throw exception
            Logger.getGlobal().log(Level.SEVERE, exception.toString())
            ApiResult.Failure()
        }
    }

    override suspend fun scanBetSlip(barcode: String): ApiResult<ScannedBetSlipApiResponse> {
        return try {
            // The barcode is wrapped inside the try block, so an exception from building
            // ScannedBetSlipApiRequest also ends as a logged Failure instead of reaching the
            // caller.
            val request = ScannedBetSlipApiRequest(barcode)
            val response = apiService.addScannedBetSlip(request)
            response.toResult()
        } catch (exception: Throwable) {
            if (exception is CancellationException) throw exception
            Logger.getGlobal().log(Level.SEVERE, exception.toString())
            ApiResult.Failure()
        }
    }

    override suspend fun getMyBets(request: MyBetsApiRequest): ApiResult<MyBetsApiResponse> {
        return try {
            // Only expand, settled and count are read from request. Any other fields it may carry
            // have no effect on this call.
            val response = apiService.myBetsSettled(
                request.expand,
                request.settled,
                request.count,
            )
            response.toResult()
        } catch (exception: Throwable) {
            if (exception is CancellationException) throw exception
            Logger.getGlobal().log(Level.SEVERE, exception.toString())
            ApiResult.Failure()
        }
    }

    override suspend fun getMyBetsWithCashouts(
        request: MyBetsApiRequest,
        cashouts: Boolean
    ): ApiResult<MyBetsApiResponse> {
        return try {
            // Cashout-enabled bets come from a separate endpoint
            if (cashouts) {
                // The fourth argument is fixed to true on this branch. When cashouts is false,
                // myBetsOpen is called with just the same three fields.
                val response = apiService.myBetsOpenWithCashouts(
                    request.expand,
                    request.settled,
                    request.count,
                    true
                )
                response.toResult()
            } else {
                val response = apiService.myBetsOpen(
                    request.expand,
                    request.settled,
                    request.count,
                )
                response.toResult()
            }
        } catch (exception: Throwable) {
            if (exception is CancellationException) throw exception
            Logger.getGlobal().log(Level.SEVERE, exception.toString())
            ApiResult.Failure()
        }
    }

    /**
     * The arguments are passed to betLock in the opposite order to this method's own parameters:
     * the request goes first and betRef second.
     */
    override suspend fun lockBet(betRef: String, request: BetLockApiRequest): ApiResult<BetLockApiResponse> {
        return try {
            val response = apiService.betLock(request, betRef)
            response.toResult()
        } catch (exception: Throwable) {
            if (exception is CancellationException) throw exception
            Logger.getGlobal().log(Level.SEVERE, exception.toString())
            ApiResult.Failure()
        }
    }

    /**
     * The cashout endpoint is called with the bet id and the request, and its reply is mapped as a
     * BetDetailsApiResponse, the same type that getBetDetails returns.
     */
    override suspend fun getBetDetailsForCashout(
        betId: String,
        request: CashoutApiRequest
    ): ApiResult<BetDetailsApiResponse> {
        return try {
            val response = apiService.cashout(betId, request)
            response.toResult()
        } catch (exception: Throwable) {
            if (exception is CancellationException) throw exception
            Logger.getGlobal().log(Level.SEVERE, exception.toString())
            ApiResult.Failure()
        }
    }

    /**
     * betId and request are forwarded to autoCashout together. The reply is mapped to an
     * AutoCashoutApiResponse.
     */
    override suspend fun setAutoCashout(
        betId: String,
        request: AutoCashoutApiRequest
    ): ApiResult<AutoCashoutApiResponse> {
        return try {
            val response = apiService.autoCashout(betId, request)
            response.toResult()
        } catch (exception: Throwable) {
            if (exception is CancellationException) throw exception
            Logger.getGlobal().log(Level.SEVERE, exception.toString())
            ApiResult.Failure()
        }
    }

    /**
     * The slip id and the request go to rejectOffer. Its reply is mapped to the same
     * BetSlipApiResponse type that updateBetSlip returns.
     */
    override suspend fun resubmitBetSlip(
        id: String,
        request: BetSlipApiRequest
    ): ApiResult<BetSlipApiResponse> {
        return try {
            val response = apiService.rejectOffer(id, request)
            response.toResult()
        } catch (exception: Throwable) {
            if (exception is CancellationException) throw exception
            Logger.getGlobal().log(Level.SEVERE, exception.toString())
            ApiResult.Failure()
        }
    }
    /**
     * includeFixedOddsExoticsCombos is passed to betBuild as a required Boolean, so the caller
     * always chooses whether the fixed-odds exotic combinations are built.
     */
    override suspend fun getBetSlipWithExotics(
        request: BetSlipApiRequest,
        includeFixedOddsExoticsCombos: Boolean
    ): ApiResult<BetSlipApiResponse> {
        return try {
            val response = apiService.betBuild(request, includeFixedOddsExoticsCombos)
            response.toResult()
        } catch (exception: Throwable) {
            if (exception is CancellationException) throw exception
            Logger.getGlobal().log(Level.SEVERE, exception.toString())
            ApiResult.Failure()
        }
    }

}
