/*
 * Turns bet-account operations into repository calls and converts each ApiResult outcome into an
 * ApiResult2, running successful payloads through MyBetsMapper. Cashouts, auto-cashout, bet
 * history, open and settled bet lists, bet details, bet locks and claims go through repo, while
 * partial cashout offers go through potentialPayoutsRepo. The class keeps no state of its own:
 * each method makes one suspending call, then a when over Success and Failure. Most failures
 * become a bare ApiResult2.Error(), but cashouts, open bets and claims put a message into the
 * ErrorModel.
 */
package unnamed

import gr.dorberen.network_service.model.betslip.MyBetsApiRequest
import gr.dorberen.network_service.model.cashout.AutoCashoutApiRequest
import gr.dorberen.network_service.model.cashout.CashoutApiRequest
import gr.dorberen.network_service.model.myBets.ClaimBetApiRequest
import gr.dorberen.network_service.model.myBets.ClaimBetApiResponse
import gr.dorberen.network_service.model.myBets.betLock.BetLockApiRequest
import gr.dorberen.network_service.model.potentialpayouts.partialcashoutoffers.PartialCashoutOffersRequest

internal class MyBetsUseCaseImpl(
    private val repo: BetSlipApi,
    private val mapper: MyBetsMapper,
    private val potentialPayoutsRepo: PotentialPayoutsApi2,
) : MyBetsUseCase {

    /**
     * A null acceptedCashoutValue is sent as an empty string. On failure, the bet slip errors in
     * the response are scanned. If any of them has the ACCESS_DENIED type code, that code becomes
     * the message. Otherwise the message is an empty string, which includes a Failure whose error
     * is null. This lets callers tell access denial apart from every other failure.
     */
    override suspend fun fullCashout(betId: String, acceptedCashoutValue: String?): ApiResult2<List<MyBetsModel>> =
        when (val result = repo.cashout(betId, CashoutApiRequest(acceptedCashoutValue.orEmpty()))) {
            is ApiResult.Success -> ApiResult2.Success(mapper.mapBetDetails(result.data))
            is ApiResult.Failure -> {
                val response = result.error
                val errors = response?.errorModel
                // If any link in this chain is null, the expression yields null, and the elvis
                // turns that into false, meaning no denial.
                val accessDenied = errors?.betSlipError?.error?.any {
                    it.type == BetErrorType.Code.ACCESS_DENIED.code
                } ?: false
                if (accessDenied) {
                    ApiResult2.Error(
                        ErrorModel(
                            message = BetErrorType.Code.ACCESS_DENIED.code,
                        )
                    )
                } else {
                    ApiResult2.Error(
                        ErrorModel(
                            message = "",
                        )
                    )
                }
            }
        }

    /**
     * Uses the same repo.cashout call and the same access-denied handling as fullCashout. The only
     * difference is that partialCashoutValue is added to the CashoutApiRequest.
     */
    override suspend fun partialCashout(
        betId: String,
        acceptedCashoutValue: String?,
        partialCashoutValue: String?
    ): ApiResult2<List<MyBetsModel>> =
        when (val result = repo.cashout(betId, CashoutApiRequest(acceptedCashoutValue.orEmpty(), partialCashoutValue))) {
            is ApiResult.Success -> ApiResult2.Success(mapper.mapBetDetails(result.data))
            is ApiResult.Failure -> {
                val response = result.error
                val errors = response?.errorModel
                val accessDenied = errors?.betSlipError?.error?.any {
                    it.type == BetErrorType.Code.ACCESS_DENIED.code
                } ?: false
                if (accessDenied) {
                    ApiResult2.Error(
                        ErrorModel(
                            message = BetErrorType.Code.ACCESS_DENIED.code,
                        )
                    )
                } else {
                    ApiResult2.Error(
                        ErrorModel(
                            message = "",
                        )
                    )
                }
            }
        }

    /**
     * claimWinLimit is forwarded as given, even when null. The mapped CashoutResult may itself be
     * null on success.
     */
    override suspend fun autoCashout(
        betId: String,
        claimWinLimit: String?,
    ): ApiResult2<CashoutResult?> =
        when (val result = repo.autoCashout(betId, AutoCashoutApiRequest(claimWinLimit))) {
            is ApiResult.Success -> ApiResult2.Success(mapper.mapAutoCashout(result.data))
            is ApiResult.Failure -> ApiResult2.Error()
        }

    /**
     * Null entries are dropped from partialStakes before sending, so ["1", null, "3"] is sent as
     * ["1", "3"]. A null list stays null.
     */
    override suspend fun getPartialCashoutOffers(
        fullStake: String,
        fullCashoutOffer: String?,
        partialStakes: List<String?>?
    ): ApiResult2<PartialCashoutOffersModel?> =
        when (val result = potentialPayoutsRepo.getPartialCashoutOffers(
            PartialCashoutOffersRequest(
                fullStake,
                fullCashoutOffer,
                partialStakes?.filterNotNull()
            )
        )
        ) {
            is ApiResult.Success -> ApiResult2.Success(mapper.mapPartialCashoutOffers(result.data))
            is ApiResult.Failure -> ApiResult2.Error()
        }

    /**
     * Every filter argument is copied unchanged into BetsHistoryRequest. A null count or
     * paginationToken is forwarded as null.
     */
    override suspend fun betsHistory(
        startDate: String,
        endDate: String,
        settlementStatus: String,
        collectionStatus: String,
        order: String,
        count: Int?,
        paginationToken: String?
    ): ApiResult2<BetHistoryPage?> =
        when (val result = repo.getBetsHistory(BetsHistoryRequest(startDate, endDate, settlementStatus, collectionStatus, order, count, paginationToken))) {
            is ApiResult.Success -> ApiResult2.Success(mapper.mapBetsHistory(result.data))
            is ApiResult.Failure -> ApiResult2.Error()
        }

    /**
     * Sends a default MyBetsApiRequest and passes the cashouts flag separately. lang is used only
     * by the mapper, not in the request.
     */
    override suspend fun myBetsOpen(cashouts: Boolean, lang: String): ApiResult2<List<MyBetsModel>> =
        when (val result = repo.getMyBetsWithCashouts(MyBetsApiRequest(), cashouts)) {
            is ApiResult.Success -> ApiResult2.Success(mapper.mapMyBets(result.data, lang))
            // Only the known error code carries a message
            is ApiResult.Failure -> ApiResult2.Error(
                ErrorModel(
                    message = result.error?.code?.let {
                        // A code equal to timeoutPair.first yields timeoutPair.second as the
                        // message. Any other code, a null code or a null error leaves the message
                        // null.
                        if (it == timeoutPair.first) {
                            timeoutPair.second
                        } else {
                            null
                        }
                    })
            )
        }

    /**
     * betRef selects the bet, while legNo and reprocess travel in the request body.
     */
    override suspend fun betLock(betRef: String, legNo: Int, reprocess: Boolean): ApiResult2<BetLockModel?> =
        when (val result = repo.lockBet(betRef, BetLockApiRequest(legNo, reprocess))) {
            is ApiResult.Success -> ApiResult2.Success(mapper.mapBetLock(result.data))
            is ApiResult.Failure -> ApiResult2.Error()
        }

    /**
     * The settled list is asked for with settled = true. A null startDate is sent as the request's empty default.
     */
    override suspend fun myBetsSettled(startDate: String?, lang: String): ApiResult2<List<MyBetsModel>> =
        when (val result = repo.getMyBets(MyBetsApiRequest(settled = true, startDate = startDate.orEmpty()))) {
            is ApiResult.Success -> ApiResult2.Success(mapper.mapMyBets(result.data, lang))
            is ApiResult.Failure -> ApiResult2.Error()
        }

    /**
     * The nullable bir and autoCashout flags go straight to the repository. The details are mapped
     * with mapBetDetails, the same mapper the cashout calls use, so the result is a list.
     */
    override suspend fun retrieveBet(betId: String, bir: Boolean?, autoCashout: Boolean?): ApiResult2<List<MyBetsModel>> =
        when (val result = repo.getBetDetails(betId, bir, autoCashout)) {
            is ApiResult.Success -> ApiResult2.Success(mapper.mapBetDetails(result.data))
            is ApiResult.Failure -> ApiResult2.Error()
        }

    /**
     * Unlike the other methods, the success payload is returned without mapping. On failure, the
     * message is the error's own message, or null when there is no error.
     */
    override suspend fun claimBet(barcode: String): ApiResult2<ClaimBetApiResponse?> =
        when (val result = repo.claimBet(ClaimBetApiRequest(barcode))) {
            is ApiResult.Success -> ApiResult2.Success(result.data)
            is ApiResult.Failure -> ApiResult2.Error(ErrorModel(
                message = result.error?.message
            ))
        }
}
