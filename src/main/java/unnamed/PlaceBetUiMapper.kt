package unnamed

import androidx.compose.runtime.mutableStateOf
import gr.dorberen.store.domain.betting.play.entity.LoyaltyVoucherType

/**
 * The sheet's state from its arguments and the cached vouchers: the edit link's text (betAmountResId), the place button
 * enabled as sales are (isEditing), the checkbox only where a provisional position is offered (Eurojackpot).
 */
class PlaceBetUiMapper {
    fun map(
        betAmount: Float,
        betAmountResId: Int,
        loyaltyVouchersUiModel: List<LoyaltyVoucher>,
        vouchersUiModel: List<Voucher>,
        hasProvisionalPosition: Boolean,
        isEditing: Boolean
    ): PlaceBetUiModel {
        val vouchers = loyaltyVouchersUiModel.map {
            LoyaltyVoucherUiItem(it.code, it.amount, StringResTextBuilder(R.string.voucherAmount, it.amount), it.expirationDate?.formatMillis(), true, LoyaltyVoucherType.LOYALTY)
        } + vouchersUiModel.map {
            LoyaltyVoucherUiItem(it.code ?: "", it.amount ?: 0.0, StringResTextBuilder(R.string.voucherAmount, it.amount ?: 0.0), it.expirationDate, true, LoyaltyVoucherType.COMMON)
        }
        return PlaceBetUiModel(
            favoriteState = if (hasProvisionalPosition) mutableStateOf(true) else null,
            voucherCount = vouchers.size,
            vouchers = vouchers,
            odds = betAmount.toDouble(),
            betCount = betAmountResId,
            isFavorite = isEditing,
            storeTextRes = R.string.inStoreMessage
        )
    }
}
