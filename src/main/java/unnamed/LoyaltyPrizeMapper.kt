/*
 * Turns remote loyalty data into display models. Common vouchers get their dates converted and a
 * status derived in toPrize, which toPrizes applies to a whole list. Won prizes go through map
 * instead. map reads its status straight from the remote data and joins in the reward and prize
 * type from lookup maps that the caller supplies.
 */
package unnamed

import gr.dorberen.store.data.loyalty.prizes.model.RemoteLoyaltyCommonVoucher
import gr.dorberen.store.data.loyalty.prizes.model.RemoteLoyaltyPrize
import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeStatus

open class LoyaltyPrizeMapper {
    private fun toPrize(commonVoucher: RemoteLoyaltyCommonVoucher?): LoyaltyCommonVoucher {
        // A date string that does not parse as a Long becomes null, so it counts as missing when
        // the status is chosen.
        val expirationDate = commonVoucher?.expirationDate?.toLongOrNull()?.let { it.toMillisOrZero() }
        val redeemedDate = commonVoucher?.redeemedDate?.toLongOrNull()?.let { it.toMillisOrZero() }
        // A redeemed date wins over expiry. For example, a voucher with both a redeemed date and
        // an expiration date in the past is REDEEMED. One with only a past expiration date is
        // EXPIRED, and any other voucher is ACTIVE.
        val status = when {
            redeemedDate != null -> LoyaltyPrizeStatus.REDEEMED_STATUS
            expirationDate?.let { it < System.currentTimeMillis() } == true -> LoyaltyPrizeStatus.EXPIRED_STATUS
            else -> LoyaltyPrizeStatus.ACTIVE_STATUS
        }

        // A null voucher still yields an object, with null fields and ACTIVE status. Every voucher
        // gets the same fixed terms link for both languages.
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
                gr = "https://www.store.example/el/tncs070825"
            )
        )
    }

    /**
     * A won prize with its reward and the images and colours of its type; dates arrive in seconds
     * and become milliseconds. A prize without an id or status is taken as active with an empty id.
     */
    fun map(prize: RemoteLoyaltyPrize?, rewards: Map<String, Reward>, prizeTypes: Map<Int, LoyaltyPrizeType>): LoyaltyPrize {
        // An unknown or missing type key leaves the images and colours null. The prize is still
        // produced.
        val prizeType = prize?.type?.let { prizeTypes[it] }
        return LoyaltyPrize(
            id = prize?.id.orEmpty(),
            type = prize?.type,
            imageHistory = prizeType?.imgHistory,
            imageSuccess = prizeType?.imgSuccess,
            startColor = prizeType?.startColor,
            endColor = prizeType?.endColor,
            status = prize?.status ?: LoyaltyPrizeStatus.ACTIVE_STATUS,
            voucherCode = prize?.voucherCode,
            voucherSerial = prize?.voucherSerial,
            category = prize?.mission,
            wonDate = prize?.wonDate?.toMillis(),
            redeemDate = prize?.redeemDate?.toMillis(),
            expirationDate = prize?.expirationDate?.toMillis(),
            reward = prize?.rewardId?.let { rewards[it] },
            missionId = prize?.missionId,
        )
    }

    /**
     * A null list gives an empty list. Each voucher is mapped on its own and keeps its position.
     */
    fun toPrizes(commonVouchers: List<RemoteLoyaltyCommonVoucher>?) =
        commonVouchers?.map { toPrize(commonVoucher = it) }.orEmpty()
}
