/*
 * Holds the latest loyalty voucher list for each supported game, plus a general voucher list, in
 * StateFlows that collectors see read-only. Producers push data through emitGameVouchers, which
 * routes by OpapGame, and through updateVouchers. clearVouchers resets all six flows to empty.
 * getInstance returns one lazily created shared instance, so every caller sees the same flows.
 */
package unnamed

import gr.dorberen.store.domain.game.OpapGame
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class LoyaltyVouchersBroadcast {
    private val kinoVouchers = MutableStateFlow<List<LoyaltyVoucher>>(emptyList())
    val kinoVouchersFlow = kinoVouchers.asStateFlow()

    private val powerspinVouchers = MutableStateFlow<List<LoyaltyVoucher>>(emptyList())
    val powerspinVouchersFlow = powerspinVouchers.asStateFlow()

    private val eurojackpotVouchers = MutableStateFlow<List<LoyaltyVoucher>>(emptyList())
    val eurojackpotVouchersFlow = eurojackpotVouchers.asStateFlow()

    private val sportsBettingVouchers = MutableStateFlow<List<LoyaltyVoucher>>(emptyList())
    val sportsBettingVouchersFlow = sportsBettingVouchers.asStateFlow()

    private val fireblazeVouchers = MutableStateFlow<List<LoyaltyVoucher>>(emptyList())
    val fireblazeVouchersFlow = fireblazeVouchers.asStateFlow()

    private val vouchers = MutableStateFlow<List<Voucher>>(emptyList())
    val vouchersFlow = vouchers.asStateFlow()

    /**
     * Despite the name, this returns the StateFlow itself and not its current value, and the same
     * holds for the other FlowValue getters.
     */
    val eurojackpotVouchersFlowValue
        get() = eurojackpotVouchersFlow

    /**
     * Emitting to a MutableStateFlow does not suspend, so the six resets run one after another. A
     * collector may briefly see some lists cleared while others still hold data.
     */
    suspend fun clearVouchers() {
        kinoVouchers.emit(emptyList())
        powerspinVouchers.emit(emptyList())
        sportsBettingVouchers.emit(emptyList())
        eurojackpotVouchers.emit(emptyList())
        fireblazeVouchers.emit(emptyList())
        vouchers.emit(emptyList())
    }

    val vouchersFlowValue
        get() = vouchersFlow

    val sportsBettingVouchersFlowValue
        get() = sportsBettingVouchersFlow

    val kinoVouchersFlowValue
        get() = kinoVouchersFlow

    val powerspinVouchersFlowValue
        get() = powerspinVouchersFlow

    val fireblazeVouchersFlowValue
        get() = fireblazeVouchersFlow

    suspend fun updateVouchers(vouchers: List<Voucher>?) {
        // A null list is ignored, so the previous voucher list stays in place instead of being
        // cleared.
        if(vouchers == null) return

        this.vouchers.emit(vouchers)
    }

    suspend fun emitGameVouchers(game: OpapGame, loyaltyVouchers: List<LoyaltyVoucher>) {
        // Any game other than these five is dropped without an emission.
        when(game) {
            OpapGame.KINO -> kinoVouchers.emit(loyaltyVouchers)
            OpapGame.POWERSPIN -> powerspinVouchers.emit(loyaltyVouchers)
            OpapGame.EUROJACKPOT -> eurojackpotVouchers.emit(loyaltyVouchers)
            OpapGame.SPORTS_BETTING -> sportsBettingVouchers.emit(loyaltyVouchers)
            OpapGame.FIREBLAZE -> fireblazeVouchers.emit(loyaltyVouchers)
            else -> Unit
        }
    }

    companion object {
        @Volatile
        private var instance: LoyaltyVouchersBroadcast? = null

        fun getInstance(): LoyaltyVouchersBroadcast {
            // The volatile read skips the lock once the instance exists, and the second check
            // inside synchronized stops two threads from creating separate instances.
            return instance ?: synchronized(this) {
                instance ?: LoyaltyVouchersBroadcast().also { newInstance ->
                    instance = newInstance
                }
            }
        }
    }
}
