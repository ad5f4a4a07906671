/*
 * Holds one bet-history entry as read-only values, with equality, hashing and text output written
 * out by hand over all twelve properties. Amounts are strings, so comparisons are textual: a
 * totalStake of "1.0" and one of "1.00" count as different.
 */
package unnamed

class BetHistoryModelItem(
    val betId: String,
    val placedDate: String?,
    val barCode: String,
    val totalReturns: String,
    val taxAmount: String,
    val totalWinnings: String,
    val totalStake: String,
    val tokenStake: String,
    val settlementStatus: BetStatus2,
    val collectStatus: CollectStatus?,
    val description: String?,
    val isRetailTerminal: Boolean
) {
    /**
     * Compares every property in declaration order and returns false at the first mismatch.
     * Nullable properties match when both are null. A property added here must also go into
     * hashCode, so that items equal here always hash the same.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BetHistoryModelItem) return false

        if (betId != other.betId) return false
        if (placedDate != other.placedDate) return false
        if (barCode != other.barCode) return false
        if (totalReturns != other.totalReturns) return false
        if (taxAmount != other.taxAmount) return false
        if (totalWinnings != other.totalWinnings) return false
        if (totalStake != other.totalStake) return false
        if (tokenStake != other.tokenStake) return false
        if (settlementStatus != other.settlementStatus) return false
        if (collectStatus != other.collectStatus) return false
        if (description != other.description) return false
        if (isRetailTerminal != other.isRetailTerminal) return false

        return true
    }

    /**
     * Folds each property into result with a multiply-by-31 step, in the same order as equals. A
     * null placedDate, collectStatus or description adds 0.
     */
    override fun hashCode(): Int {
        var result = betId.hashCode()
        result = 31 * result + (placedDate?.hashCode() ?: 0)
        result = 31 * result + barCode.hashCode()
        result = 31 * result + totalReturns.hashCode()
        result = 31 * result + taxAmount.hashCode()
        result = 31 * result + totalWinnings.hashCode()
        result = 31 * result + totalStake.hashCode()
        result = 31 * result + tokenStake.hashCode()
        result = 31 * result + settlementStatus.hashCode()
        result = 31 * result + (collectStatus?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + isRetailTerminal.hashCode()
        return result
    }

    /**
     * Prints every property, including barCode, in name=value form.
     */
    override fun toString(): String {
        return "BetHistoryModelItem(betId=$betId, placedDate=$placedDate, barCode=$barCode, totalReturns=$totalReturns, taxAmount=$taxAmount, totalWinnings=$totalWinnings, totalStake=$totalStake, tokenStake=$tokenStake, settlementStatus=$settlementStatus, collectStatus=$collectStatus, description=$description, isRetailTerminal=$isRetailTerminal)"
    }

}
