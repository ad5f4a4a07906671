/*
 * Immutable display model for one voucher. The expiration date may be null, and equality compares
 * all six fields.
 */
package unnamed

import gr.dorberen.store.domain.betting.play.entity.LoyaltyVoucherType

data class LoyaltyVoucherUiItem(
    val code: String,
    val amount: Double,
    val title: StringBuilderUiModel,
    val expirationDate: String?,
    val enabled: Boolean,
    val type: LoyaltyVoucherType
)
