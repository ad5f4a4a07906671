/*
 * Holds a loyalty user's wallet, vouchers and rewards, with voucher amount and scratch flag as
 * mutable Compose state.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import kotlinx.collections.immutable.ImmutableList

@Stable
data class LoyaltyUserUiState(
    val walletAmount: Float,
    val vouchers: List<Float>,
    val voucherAmount: MutableState<Float>,
    val rewards: ImmutableList<RewardItem>,
    val showScratchMessage: MutableState<Boolean>,
) {
    /**
     * Computed on each read, e.g. wallet 50 and voucher 20 formats 30; a voucher larger than the
     * wallet gives a negative amount.
     */
    val remainingAmountText get() = (walletAmount - voucherAmount.value).formatAmountWithSymbolSide(false)
    val voucherAmountText get() = voucherAmount.value.formatAmountWithSymbolSide(false)
    val walletAmountText get() = walletAmount.formatAmountWithSymbolSide(false)
}
