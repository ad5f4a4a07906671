package unnamed

import gr.dorberen.store.data.loyalty.prizes.model.RemoteLoyaltyCommonVoucher
import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeStatus

class LoyaltyPrizeMapper {
    private fun toPrize(commonVoucher: RemoteLoyaltyCommonVoucher?): LoyaltyCommonVoucher {
        // Dates arrive as strings of seconds; missing or non-numeric values become null.
        val expirationDate = commonVoucher?.expirationDate?.toLongOrNull()?.let { it.toMillisOrZero() }
        val redeemedDate = commonVoucher?.redeemedDate?.toLongOrNull()?.let { it.toMillisOrZero() }
        // Redeemed wins over expired, and no expiration date means active, e.g. expired but
        // redeemed yields REDEEMED_STATUS.
        val status = when {
            redeemedDate != null -> LoyaltyPrizeStatus.REDEEMED_STATUS
            // Checked against the device clock once, at mapping time.
            expirationDate?.let { it < System.currentTimeMillis() } == true -> LoyaltyPrizeStatus.EXPIRED_STATUS
            else -> LoyaltyPrizeStatus.ACTIVE_STATUS
        }

        return LoyaltyCommonVoucher(
            amount = commonVoucher?.amount,
            code = commonVoucher?.voucherCode,
            expirationDate = expirationDate,
            issuingDate = commonVoucher?.wonDate?.toLongOrNull()?.let { it.toMillisOrZero() },
            redeemedDate = redeemedDate,
            type = commonVoucher?.type,
            typeId = commonVoucher?.missionId,
            status = status,
            tncLink = LocalizedText(
                en = "https://www.store.example/en/tncs070825",
                el = "https://www.store.example/el/tncs070825"
            )
        )
    }

    /**
     * A null list maps to an empty list.
     */
    fun toPrizes(commonVouchers: List<RemoteLoyaltyCommonVoucher>?) =
        commonVouchers?.map { toPrize(commonVoucher = it) }.orEmpty()
}
