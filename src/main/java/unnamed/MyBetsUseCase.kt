/*
 * Declares the suspend calls behind the bets screens, so each must run in a coroutine. Every
 * answer comes back wrapped in ApiResult2, and many of the payload types are nullable. Amounts
 * such as stakes, cash-out values and win limits are passed as strings.
 */
package unnamed

import gr.dorberen.network_service.model.myBets.ClaimBetApiResponse

/** The player's sportsbook bets at the bet service: open and settled lists, history, cash-out, bet lock, claims. */
interface MyBetsUseCase {
    /**
     * Both full and partial cash-out answer with a list of MyBetsModel, not a single bet.
     */
    suspend fun fullCashout(betId: String, acceptedCashoutValue: String?): ApiResult2<List<MyBetsModel>>

    suspend fun partialCashout(betId: String, acceptedCashoutValue: String?, partialCashoutValue: String?): ApiResult2<List<MyBetsModel>>

    suspend fun autoCashout(betId: String, claimWinLimit: String?): ApiResult2<CashoutResult?>

    /**
     * partialStakes may be null, and so may each stake inside it.
     */
    suspend fun getPartialCashoutOffers(fullStake: String, fullCashoutOffer: String?, partialStakes: List<String?>?): ApiResult2<PartialCashoutOffersModel?>

    /**
     * count and paginationToken are optional. The page itself is nullable, so a caller must handle
     * an answer without one.
     */
    suspend fun betsHistory(
        startDate: String,
        endDate: String,
        settlementStatus: String,
        collectionStatus: String,
        order: String,
        count: Int?,
        paginationToken: String?,
    ): ApiResult2<BetHistoryPage?>

    suspend fun myBetsOpen(cashouts: Boolean, lang: String): ApiResult2<List<MyBetsModel>>

    /**
     * A leg is named here by betRef and legNo, not by the betId the cash-out calls use.
     */
    suspend fun betLock(betRef: String, legNo: Int, reprocess: Boolean): ApiResult2<BetLockModel?>

    suspend fun myBetsSettled(startDate: String?, lang: String): ApiResult2<List<MyBetsModel>>

    suspend fun retrieveBet(betId: String, bir: Boolean?, autoCashout: Boolean?): ApiResult2<List<MyBetsModel>>

    suspend fun claimBet(barcode: String): ApiResult2<ClaimBetApiResponse?>
}
