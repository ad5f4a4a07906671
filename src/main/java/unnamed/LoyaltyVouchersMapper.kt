package unnamed

import gr.dorberen.store.data.bets.model.RemoteLoyaltyVouchersResponse
import java.util.Locale

/**
 * Turns the vouchers a player claimed into [LoyaltyVoucher]s, each with the amount and title of
 * the reward it was claimed for; a voucher without a code can't be redeemed and is left out.
 */
class LoyaltyVouchersMapper {
    fun map(response: RemoteLoyaltyVouchersResponse, rewards: Map<String, Reward>): List<LoyaltyVoucher> =
        response.vouchers.mapNotNull { voucher ->
            val code = voucher.code ?: return@mapNotNull null
            val reward = voucher.rewardId?.let { rewards[it] }
            LoyaltyVoucher(
                id = voucher.id,
                code = code,
                amount = reward?.amount ?: 0.0,
                title = reward?.title?.let { if (Locale.getDefault().language == "el") it.gr else it.en },
                expirationDate = voucher.expirationDate,
            )
        }
}
