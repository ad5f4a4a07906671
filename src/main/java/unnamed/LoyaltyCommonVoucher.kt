package unnamed

import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeCategory
import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeStatus

/** A voucher made of the player's loyalty euros: its code, dates (ms), origin ([type], [typeId]) and status. */
data class LoyaltyCommonVoucher(
    val amount: String?,
    val code: String?,
    val expirationDate: Long?,
    val issuingDate: Long?,
    val redeemedDate: Long?,
    val type: LoyaltyPrizeCategory?,
    val typeId: String?,
    val status: LoyaltyPrizeStatus,
    val tncLink: LocalizedText,
)
