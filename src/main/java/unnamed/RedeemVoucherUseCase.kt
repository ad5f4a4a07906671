/*
 * Redeems a loyalty voucher by its code. It first drops the voucher from the in-memory list held
 * by LoyaltyVouchersBroadcast, then asks LoyaltyRepository to redeem it. One overload uses a
 * per-game list and logs an analytics case first. The other uses the shared vouchers list. Both
 * catch and log any exception, so callers never see a failure.
 */
package unnamed

import gr.dorberen.store.domain.game.OpapGame
import timber.log.Timber

class RedeemVoucherUseCase(
        private val repository: LoyaltyRepository,
        private val loyaltyVouchersBroadcast: LoyaltyVouchersBroadcast,
        private val logEventUseCase: AnalyticCaseUseCase,
) {
    suspend operator fun invoke(
            game: OpapGame,
            code: String,
    ) {
        try {
            // Any game other than these four returns here, before logging, list changes or
            // redemption.
            val analyticLogString =
                    when (game) {
                        OpapGame.KINO -> {
                            "KINO"
                        }
                        OpapGame.POWERSPIN -> {
                            "POWERSPIN"
                        }
                        OpapGame.EUROJACKPOT -> {
                            "EUROJACKPOT"
                        }
                        OpapGame.FIREBLAZE -> {
                            "POWERSPIN_ON_FIRE"
                        }
                        else -> {
                            return
                        }
                    }
            logEventUseCase.logCase(AnalyticCase(analyticLogString))
            // The else branch only ever serves FIREBLAZE, because other games have already
            // returned.
            val copy =
                    when (game) {
                        OpapGame.KINO -> {
                            loyaltyVouchersBroadcast.kinoVouchersFlow.value
                        }
                        OpapGame.POWERSPIN -> {
                            loyaltyVouchersBroadcast.powerspinVouchersFlow.value
                        }
                        OpapGame.EUROJACKPOT -> {
                            loyaltyVouchersBroadcast.eurojackpotVouchersFlow.value
                        }
                        else -> {
                            loyaltyVouchersBroadcast.fireblazeVouchersFlow.value
                        }
                    }
            val voucher = copy.firstOrNull { it.code == code }
            // The voucher is removed and emitted before the server call, and it is not restored if
            // that call throws.
            voucher?.run {
                val mutableList = copy.toMutableList()
                mutableList.remove(this)
                loyaltyVouchersBroadcast.emitGameVouchers(game, mutableList)
            }
            // Falls back to id 0 when no voucher matches the code
            repository.redeemVoucher((voucher?.id ?: 0).toString(), null)
        } catch (error: Exception) {
            Timber.tag("${RedeemVoucherUseCase::class.simpleName}").e(error)
        }
    }

    suspend operator fun invoke(
            code: String,
    ) {
        try {
            // If no voucher matches, removing null leaves the list unchanged. It is still
            // re-emitted and redeemed by the raw code.
            val copy = loyaltyVouchersBroadcast.vouchersFlow.value
            val voucher = copy.firstOrNull { it.code == code }
            val mutableList = copy.toMutableList()
            mutableList.remove(voucher)
            loyaltyVouchersBroadcast.updateVouchers(mutableList)
            repository.redeemVoucher(code, "common")
        } catch (error: Exception) {
            Timber.tag("${RedeemVoucherUseCase::class.simpleName}").e(error)
        }
    }

    companion object
}
