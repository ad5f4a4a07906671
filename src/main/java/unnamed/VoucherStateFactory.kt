/*
 * Builds the loyalty user's UI state from the wallet balance and the voucher amounts, and turns
 * dated rewards into display items sorted by date.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.toMutableStateList
import kotlinx.collections.immutable.toPersistentList

class VoucherStateFactory {

    class RewardDateComparator : Comparator<LoyaltyUserReward> {
        override fun compare(first: LoyaltyUserReward, second: LoyaltyUserReward): Int {
            return compareValues(first.date, second.date)
        }
    }

    /**
     * Entries without a date or euros are dropped, and a euros string that is not a number is
     * shown as zero.
     */
    private fun mapRewards(rewards: List<LoyaltyUserReward>?): List<RewardItem> {
        // A null list becomes empty. compareValues sorts null dates first, but those entries are
        // removed below.
        val prizesList = (rewards ?: emptyList()).sortedWith(RewardDateComparator())

        return prizesList.mapNotNull {
            if (it.date != null && it.euros != null) {
                RewardItem(
                    euros = (it.euros.toFloatOrNull() ?: 0f).formatAmountWithSymbolSide(false),
                    description = it.date.formatMillis("dd/MM/yyyy"),
                    category = PrizeCategoryTypes.playAndGetTypes[it.type]
                )
            } else null
        }
    }

    companion object

    fun buildState(
        availableVouchersAmounts: List<Float>?,
        user: LoyaltyUser?
    ): LoyaltyUserUiState {
        val walletAmount = user?.euros ?: 0f
        // Keeps only the vouchers the wallet covers, in input order. For example, amounts [0.25,
        // 1, 5] with a wallet of 2 leave [0.25, 1].
        val vouchersList = availableVouchersAmounts?.filter { it <= walletAmount }
            ?.toPersistentList()
            ?: emptyList()
        // The default selection is the first affordable voucher, or 0 when none qualifies. With
        // the list above it is 0.25, so the scratch message is shown.
        val voucherAmount = vouchersList.firstOrNull() ?: 0f

        return LoyaltyUserUiState(
            walletAmount = walletAmount,
            vouchers = vouchersList.toMutableStateList(),
            voucherAmount = mutableStateOf(voucherAmount),
            rewards = mapRewards(user?.rewards).toPersistentList(),
            // The scratch message is shown only for the 0.25 and 0.5 voucher amounts
            showScratchMessage = mutableStateOf(voucherAmount == 0.25f || voucherAmount == 0.5f)
        )
    }
}
