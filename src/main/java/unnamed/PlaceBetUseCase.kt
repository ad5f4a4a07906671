/*
 * Places a bet for one game and turns every outcome except coroutine cancellation into an
 * OperationResult2 value. placeBet first checks that the user is in a store, then builds a secure
 * hash and, for a common voucher, marks it as in redemption before calling the repository. After
 * the bet it marks the voucher redeemed, reports the played slip, may update daily reward
 * eligibility, redeems the voucher and logs analytics. Failures are mapped through mapException
 * and mapErrorResponse. The local voucherInProgress flag is the only state shared between the
 * success path and the catch block, and it lets a failed placement return the voucher to active.
 */
package unnamed

import gr.dorberen.store.data.fireblaze.model.FireblazeWager
import gr.dorberen.store.data.powerspin.model.PowerspinBet
import gr.dorberen.store.domain.ApiCustomException
import gr.dorberen.store.domain.ApiErrorResponse
import gr.dorberen.store.domain.bets.entity.ISecure
import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.domain.bets.entity.KinoCouponType
import gr.dorberen.store.domain.betting.play.entity.Hashinator
import gr.dorberen.store.domain.betting.play.entity.LoyaltyVoucherType
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotCoupon
import gr.dorberen.store.domain.game.OpapGame
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException

class PlaceBetUseCase(
    private val repository: BetRepository,
    private val hashinator: Hashinator,
    private val isUserInStoreUseCase: IsUserInStoreUseCase,
    private val removeMissingBetPlaceholderUseCase: RepositoryRefresher,
    private val logEventUseCase: AnalyticCaseUseCase,
    private val logSalesforceEventUseCase: LogSalesforceEventUseCase,
    private val redeemVoucherUseCase: RedeemVoucherUseCase,
    private val valnevikProvider: StoreStateHolder,
    private val findSuccessUseCase: SlipFindService,
    private val updateDailyRewardEligibilityUseCase: UpdateDailyRewardEligibilityUseCase,
    private val lobbySetupBroadcast: LobbySetupStore,
    private val changeCommonsVoucherStatusUseCase: ChangeVoucherStatusUseCase,
) {
    companion object

    /**
     * Compares the API error id exactly. Three different ids all collapse to INVALID_STORE.
     * SERVER_ERROR becomes RETAILER_NOT_OPERATIONAL only when its description contains that code,
     * so a SERVER_ERROR with a null description falls through to CONTACT_OPAP, as does any
     * unrecognised id.
     */
    private fun mapErrorResponse(errorResponse: ApiErrorResponse): OperationResult2 =
        when {
            errorResponse.errorId == "BALANCE_INSUFFICIENT" -> OperationResult2.INSUFFICIENT_BALANCE
            errorResponse.errorId == "INVALID_STORE" ||
                errorResponse.errorId == "INVALID_ERROR" ||
                errorResponse.errorId == "NO_STORES_FOUND" -> OperationResult2.INVALID_STORE
            errorResponse.errorId == "LIMIT_EXCEEDED" -> OperationResult2.LIMIT_EXCEEDED
            errorResponse.errorId == "FORBIDDEN_ERROR" -> OperationResult2.VOUCHER_ERROR
            errorResponse.errorId == "UNAVAILABLE_DRAW_ERROR" ->
                OperationResult2.UNAVAILABLE_DRAW_ERROR

            errorResponse.errorId == "SERVER_ERROR" &&
                errorResponse.description?.contains("20002") == true ->
                OperationResult2.RETAILER_NOT_OPERATIONAL

            else -> OperationResult2.CONTACT_OPAP
        }

    /**
     * API errors carrying a response body go through mapErrorResponse. Any other exception becomes
     * FAILURE, including the plain Exception that placeBet throws when the voucher status update
     * fails.
     */
    private fun mapException(e: Exception) = when (e) {
        is SocketTimeoutException -> OperationResult2.TIMEOUT
        is ApiCustomException -> mapErrorResponse(e.errorResponse)
        else -> OperationResult2.FAILURE
    }

    /**
     * Only the four listed coupon types are logged, and any other BetSlip matches no branch and
     * logs nothing. Each branch sends a game-specific analytic case plus a LoyaltyPlayEvent. The
     * loyalty number defaults to empty when no id is set, and storeStatus is derived from whether
     * storeRegion is non-empty.
     */
    private suspend fun logEventAnalytics(coupon: BetSlip) {
        when (coupon) {
            is KinoBet -> {
                logKinoEvent(coupon)
                logSalesforceEventUseCase.logEvent(
                    LoyaltyPlayEvent(
                        loyaltyNumber = lobbySetupBroadcast.setup.value.loyaltyId.orEmpty(),
                        sourceGameName = OpapGame.KINO.gameName,
                        betAmount = coupon.getCost().toString(),
                        storeId = valnevikProvider.storeRegion,
                        storeStatus = valnevikProvider.storeRegion.isNotEmpty().toOnOffString(),
                    ),
                )
            }

            is PowerspinBet -> {
                logPowerspinEvent(bet = coupon)
                logSalesforceEventUseCase.logEvent(
                    LoyaltyPlayEvent(
                        loyaltyNumber = lobbySetupBroadcast.setup.value.loyaltyId.orEmpty(),
                        sourceGameName = OpapGame.POWERSPIN.gameName,
                        betAmount = coupon.getCost().toString(),
                        storeId = valnevikProvider.storeRegion,
                        storeStatus = valnevikProvider.storeRegion.isNotEmpty().toOnOffString(),
                    ),
                )
            }

            is EurojackpotCoupon -> {
                logEventUseCase.logCase(EurojackpotSuccessBottomSheetEvent())
                logSalesforceEventUseCase.logEvent(
                    LoyaltyPlayEvent(
                        loyaltyNumber = lobbySetupBroadcast.setup.value.loyaltyId.orEmpty(),
                        sourceGameName = OpapGame.EUROJACKPOT.gameName,
                        betAmount = coupon.cost.toString(),
                        storeId = valnevikProvider.storeRegion,
                        storeStatus = valnevikProvider.storeRegion.isNotEmpty().toOnOffString(),
                    ),
                )
            }

            is FireblazeWager -> {
                // Fireblaze reports its altGameName rather than gameName as the source game.
                logEventUseCase.logCase(PowerSpinOnFireConfig())
                logSalesforceEventUseCase.logEvent(
                    LoyaltyPlayEvent(
                        loyaltyNumber = lobbySetupBroadcast.setup.value.loyaltyId.orEmpty(),
                        sourceGameName = OpapGame.FIREBLAZE.altGameName,
                        betAmount = coupon.cost.toString(),
                        storeId = valnevikProvider.storeRegion,
                        storeStatus = valnevikProvider.storeRegion.isNotEmpty().toOnOffString(),
                    ),
                )
            }
        }
    }

    /**
     * A NORMAL coupon with any system entries is labelled kino_system, otherwise kino_normal.
     * Because this when is an exhaustive expression without an else, adding a KinoCouponType
     * constant will not compile until it gets a label here.
     */
    private suspend fun logKinoEvent(bet: KinoBet) {
        val subGame = when (bet.kinoCouponType) {
            KinoCouponType.NORMAL -> if (bet.systems.isNotEmpty()) "kino_system" else "kino_normal"
            KinoCouponType.SIDEBETS_COLUMNS -> "kino_stiles"
            KinoCouponType.SIDEBETS_PARITY -> "kino_mona_ziga"
        }
        logEventUseCase.logCase(
            analyticCase = GameBetEvent(
                gameType = "KINO",
                subGameType = subGame,
                amount = bet.getCost().toString(),
                multiplier = bet.multiplier.toString(),
                consecutiveDraws = bet.consecutiveDraws.toString(),
            ),
        )
    }

    private suspend fun logPowerspinEvent(bet: PowerspinBet) {
        val subGame =
            when {
                // combo3 is tested before combo2, so a bet where both are valid is labelled
                // powerspin_combo3.
                bet.combo3.isValid() -> "powerspin_combo3"
                bet.combo2.isValid() -> "powerspin_combo2"
                else -> "powerspin_normal"
            }
        logEventUseCase.logCase(
            analyticCase = GameBetEvent(
                gameType = "POWERSPIN",
                subGameType = subGame,
                amount = bet.getCost().toString(),
                multiplier = bet.multiplier.toString(),
                consecutiveDraws = bet.consecutiveDraws.toString(),
            ),
        )
    }

    /**
     * Places a bet and maps every outcome to an OperationResult2; apart from cancellation, it never
     * throws an Exception back to the caller.
     */
    suspend fun placeBet(game: OpapGame, coupon: BetSlip, options: PlaceBetOptions?): OperationResult2 {
        // True while a common voucher is in redemption for a bet the service has not placed yet.
        var voucherInProgress = false
        // The try also covers the store check, so an exception thrown there is mapped like any
        // other failure.
        return try {
            // This return happens before any voucher or repository call, so there is nothing to
            // undo. Each listed device status gives its own result, and every other status,
            // including a null one, gives OUT_OF_STORE.
            if (!isUserInStoreUseCase.isUserInStore()) {
                return when (valnevikProvider.pendingStore.status) {
                    DeviceStatus.MAINTENANCE -> OperationResult2.MAINTENANCE
                    DeviceStatus.LOCATION_PERMISSION_DENIED -> OperationResult2.LOCATION_PERMISSION_DENIED
                    DeviceStatus.LOCATION_SERVICES_DISABLED -> OperationResult2.LOCATION_SERVICES_DISABLED
                    DeviceStatus.BLUETOOTH_PERMISSION_DENIED -> OperationResult2.BLUETOOTH_PERMISSION_DENIED
                    DeviceStatus.BLUETOOTH_DISABLED -> OperationResult2.BLUETOOTH_DISABLED
                    DeviceStatus.UNSUPPORTED_DEVICE -> OperationResult2.UNSUPPORTED_DEVICE
                    DeviceStatus.NO_INTERNET -> OperationResult2.NO_INTERNET
                    DeviceStatus.NOT_INITIALIZED -> OperationResult2.NOT_INITIALIZED
                    else -> OperationResult2.OUT_OF_STORE
                }
            }

            // When the hash generator returns null, a default ISecure is used and the bet still
            // goes to the repository.
            val hashInput = hashinator.generateSecure() ?: ISecure()

            // Update the status of a common voucher before calling the bet service
            if (options?.voucher?.type == LoyaltyVoucherType.COMMON) {
                val updateStatus = changeCommonsVoucherStatusUseCase.invoke(
                    options.voucher!!.code,
                    TicketStatus5.REDEMPTION_IN_PROGRESS.value,
                )

                // On ERROR the bet is never attempted. The bare Exception reaches the catch block
                // while voucherInProgress is still false, so no reset is sent, and it maps to
                // FAILURE.
                if (updateStatus == ResultStatus4.ERROR) {
                    throw Exception()
                }
                voucherInProgress = true
            }

            val result = repository.placeBet(game, hashInput, coupon, options)
            // The flag is cleared as soon as the repository returns. Failures in later steps, such
            // as the slip lookup or redemption, therefore do not set the voucher back to active
            // even though the bet exists.
            voucherInProgress = false


            // Update the status of a common voucher after the bet has been placed
            if (options?.voucher?.type == LoyaltyVoucherType.COMMON) {
                // The result of this second status update is ignored, so a failure here does not
                // stop the success path.
                changeCommonsVoucherStatusUseCase.invoke(
                    options.voucher!!.code,
                    TicketStatus5.REDEEMED.value,
                )
            }

            val barcode = result.barcode
            // Kino passes the result type and Powerspin passes combo as 1 or 0. Every other game
            // passes null for both fields.
            val typeValue = if (game == OpapGame.KINO) result.type else null
            val comboValue = if (game == OpapGame.POWERSPIN && (coupon as? PowerspinBet)?.isCombo() == true) 1 else if (game == OpapGame.POWERSPIN) 0 else null
            // Eurojackpot passes its first draw value unchanged. Every other game divides it by
            // 1000, for example 5000 becomes 5, and a null value stays null.
            val firstDrawDateValue = when (game) {
                OpapGame.EUROJACKPOT -> result.firstParticipatingDrawDate
                else -> result.firstParticipatingDrawDate?.let { it / 1000 }
            }

            // The lookup may return null; in that case the eligibility check below is false and no
            // update is made.
            val findSuccessResponse = findSuccessUseCase.find(
                barcode = barcode,
                playedSlipData = PlayedSlipData(
                    played = 1,
                    game = game,
                    type = typeValue,
                    combo = comboValue,
                    consecutiveDraws = result.consecutiveDraws,
                    wagerId = result.id,
                    firstDrawId = result.firstDrawId,
                    firstDrawTime = firstDrawDateValue,
                ),
            )

            if (findSuccessResponse?.dailyRewardEligible == 1) {
                updateDailyRewardEligibilityUseCase(isEligible = true)
            }

            // Loyalty redemption also passes the game, while common redemption passes only the
            // code. The null branch keeps this when exhaustive over the nullable voucher type.
            when (options?.voucher?.type) {
                LoyaltyVoucherType.LOYALTY -> redeemVoucherUseCase(game, options!!.voucher!!.code)
                LoyaltyVoucherType.COMMON -> redeemVoucherUseCase(options!!.voucher!!.code)
                null -> Unit
                //No action needed
            }
            // Analytics are logged only after every earlier step succeeds. An exception thrown
            // while logging still turns the result into a failure even though the bet was placed.
            logEventAnalytics(coupon)

            OperationResult2.SUCCESS
        } catch (e: Exception) {
            // Cancellation is rethrown so that coroutine cancellation propagates instead of being
            // reported as FAILURE.
            if (e is CancellationException) throw e
            AppLog.getLogger(PlaceBetUseCase::class.simpleName.toString()).error(e)
            // A timeout skips the placeholder refresh and leaves a common voucher in redemption (the
            // bet may have been placed). Every other exception sets a voucher still in redemption
            // active again and refreshes the placeholder before mapping.
            when (e) {
                is SocketTimeoutException -> {
                    // A timeout is mapped straight to TIMEOUT without touching the voucher or the
                    // placeholder.
                    return mapException(e)
                }

                else -> {
                    // options!! cannot fail here, because voucherInProgress is true only after a
                    // common voucher was found in options.
                    if (voucherInProgress) changeCommonsVoucherStatusUseCase.invoke(options!!.voucher!!.code, TicketStatus5.ACTIVE.value)
                    removeMissingBetPlaceholderUseCase.refresh()
                    mapException(e)
                }
            }
        }
    }
}
