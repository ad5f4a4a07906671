/*
 * Declares the suspending remote calls for bets: reading bet and slip details, updating,
 * resubmitting and placing slips, listing current bets and history, cashout and auto-cashout,
 * scanning a slip by barcode, and locking and claiming bets. Every call returns an ApiResult that
 * wraps the response model, so callers must unwrap success or failure rather than receive the
 * model directly. The update, resubmit, cashout, auto-cashout and lock calls take the bet or slip
 * identifier as a separate string beside the request body.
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

interface BetApiService {

    /**
     * bir and autoCashout are nullable, so either can be left unset.
     */
    suspend fun getBetDetails(
        betId: String,
        bir: Boolean?,
        autoCashout: Boolean?
    ): ApiResult<BetDetailsApiResponse>

    /**
     * expand, isPlacement and includeBonus are nullable (the slip is retrieved by id alone).
     */
    suspend fun getBetSlipDetails(
        id: String,
        expand: String?,
        isPlacement: Boolean?,
        includeBonus: Boolean?
    ): ApiResult<BetSlipApiResponse>

    /**
     * Takes the same request and returns the same response type as resubmitBetSlip; only the call
     * chosen tells them apart.
     */
    suspend fun updateBetSlip(
        id: String,
        request: BetSlipApiRequest
    ): ApiResult<BetSlipApiResponse>

    suspend fun resubmitBetSlip(
        id: String,
        request: BetSlipApiRequest
    ): ApiResult<BetSlipApiResponse>

    /**
     * includeFixedOddsExoticsCombos is required here, unlike the nullable flags of the detail
     * lookups.
     */
    suspend fun getBetSlipWithExotics(
        request: BetSlipApiRequest,
        includeFixedOddsExoticsCombos: Boolean
    ): ApiResult<BetSlipApiResponse>

    /**
     * Takes the same request as getMyBets plus a required cashouts flag.
     */
    suspend fun getMyBetsWithCashouts(
        request: MyBetsApiRequest,
        cashouts: Boolean
    ): ApiResult<MyBetsApiResponse>

    /**
     * Returns the same BetDetailsApiResponse as getBetDetails, but is driven by a
     * CashoutApiRequest body.
     */
    suspend fun getBetDetailsForCashout(
        betId: String,
        request: CashoutApiRequest
    ): ApiResult<BetDetailsApiResponse>

    suspend fun setAutoCashout(
        betId: String,
        request: AutoCashoutApiRequest
    ): ApiResult<AutoCashoutApiResponse>

    suspend fun getMyBets(
        request: MyBetsApiRequest
    ): ApiResult<MyBetsApiResponse>

    /**
     * Dates and filters are plain strings, nullable like BetsHistoryRequest's; the first page has no
     * paginationToken.
     */
    suspend fun getBetsHistory(
        startDate: String?,
        endDate: String?,
        settlementStatus: String?,
        collectionStatus: String?,
        order: String?,
        count: Int?,
        paginationToken: String?,
    ): ApiResult<BetsHistoryApiResponse>

    /**
     * Shares BetSlipApiRequest with update and resubmit but takes no slip id.
     */
    suspend fun placeBet(
        request: BetSlipApiRequest
    ): ApiResult<BetSlipApiResponse>

    /**
     * The barcode is the only input, and the result type differs from BetSlipApiResponse.
     */
    suspend fun scanBetSlip(
        barcode:String
    ): ApiResult<ScannedBetSlipApiResponse>

    /**
     * The bet is identified by betRef here rather than by betId.
     */
    suspend fun lockBet(
        betRef: String,
        request: BetLockApiRequest
    ): ApiResult<BetLockApiResponse>

    /**
     * All claim data travels in the request body.
     */
    suspend fun claimBet(
        claimBetApiRequest: ClaimBetApiRequest
    ): ApiResult<ClaimBetApiResponse>

}
