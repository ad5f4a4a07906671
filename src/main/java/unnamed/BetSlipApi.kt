/*
 * Declares the suspending network calls for bet slips and bets: building, updating, retrieving,
 * placing and scanning slips, and listing, locking, cashing out, claiming and fetching details of
 * bets. Every call wraps its response model in ApiResult rather than returning it bare. Callers
 * may call each function on its own, since no call takes another's result type as its input.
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

interface BetSlipApi {
    /**
     * Callers that omit the flag get false.
     */
    suspend fun betBuild(
        request: BetSlipApiRequest,
        includeFixedOddsExoticsCombos: Boolean = false
    ): ApiResult<BetSlipApiResponse>

    /**
     * Takes the same parameters and result type as updateBetSlip.
     */
    suspend fun updateBetSlipById(
        id: String,
        request: BetSlipApiRequest,
    ): ApiResult<BetSlipApiResponse>

    suspend fun getMyBets(
        request: MyBetsApiRequest
    ): ApiResult<MyBetsApiResponse>

    suspend fun lockBet(
        betRef: String,
        request: BetLockApiRequest
    ): ApiResult<BetLockApiResponse>

    /**
     * Like getMyBets, with an added cashouts flag that callers must always pass.
     */
    suspend fun getMyBetsWithCashouts(
        request: MyBetsApiRequest,
        cashouts: Boolean
    ): ApiResult<MyBetsApiResponse>

    suspend fun getBetsHistory(
        betsHistoryRequest: BetsHistoryRequest
    ): ApiResult<BetsHistoryApiResponse>

    suspend fun cashout(
        betId: String,
        request: CashoutApiRequest
    ): ApiResult<BetDetailsApiResponse>

    suspend fun autoCashout(
        betId: String,
        request: AutoCashoutApiRequest
    ): ApiResult<AutoCashoutApiResponse>

    suspend fun placeBet(
        request: BetSlipApiRequest,
    ): ApiResult<BetSlipApiResponse>

    /**
     * Both flags are nullable but have no defaults, so every caller must pass them, even as null.
     */
    suspend fun getBetDetails(
        betId: String,
        bir: Boolean?,
        autoCashout: Boolean?,
    ): ApiResult<BetDetailsApiResponse>

    /**
     * Only the id is required; callers that omit the other three arguments pass null.
     */
    suspend fun retrieveSlip(
        id: String,
        expand: String? = null,
        isPlacement: Boolean? = null,
        includeBonus: Boolean? = null
    ): ApiResult<BetSlipApiResponse>

    suspend fun updateBetSlip(
        id: String,
        request: BetSlipApiRequest,
    ): ApiResult<BetSlipApiResponse>

    suspend fun claimBet(
        claimBetApiRequest: ClaimBetApiRequest,
    ): ApiResult<ClaimBetApiResponse>

    suspend fun scanBetSlip(
        barcode: String,
    ): ApiResult<ScannedBetSlipApiResponse>
}
