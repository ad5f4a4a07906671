/*
 * Turns bet cashout history records and backend status strings into UI-facing models and enums.
 * `buildCashoutSummary` reads the first BET entry as the original stake and sums the winnings of
 * all PCO entries. It then keeps only the dated PCO entries, orders them by parsed date and gives
 * each one the stake drop since the previous entry. The result is wrapped together with those
 * totals. The status mappers translate fixed strings; three return null for unknown values, while
 * `toBetStatus` falls back to OPEN.
 */
package unnamed

import gr.dorberen.network_service.model.myBets.CashoutHistory
import kotlinx.collections.immutable.toImmutableList

public fun List<CashoutHistory>?.buildCashoutSummary(): CashoutHistoryModelWrapper? {
    // Null when the list is null or holds no BET entry.
    val betAmount = this?.find { it.action == "BET" }?.stake
    // Stake of the previous entry, used to compute each partial cashout's stake difference
    var previousStake = betAmount.parseAmount()
    // Counts every PCO entry, including undated ones that the list built below leaves out.
    val totalCashedOut = this?.filter { it.action == "PCO" }
        ?.sumOf { winningsValue -> winningsValue.winnings.parseAmount() }
        .formatTwoDecimals()

    // The map step below mutates `previousStake`, so the stake differences depend on the sorted
    // order; `toList` forces evaluation in that order.
    return this
        ?.asSequence()
        ?.filter { cashoutHistory ->
            cashoutHistory.action == "PCO" && cashoutHistory.date.isNullOrEmpty().not()
        }
        ?.sortedWith { firstCashout, secondCashout ->
            compareValues(
                firstCashout.date.parseDateOrNull(DateFormatPattern.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC, "el"),
                secondCashout.date.parseDateOrNull(DateFormatPattern.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC, "el"),
            )
        }
        ?.map { cashoutHistory ->
            val stakeRecord = cashoutHistory.stake.parseAmount()
            // For example, a BET stake of 10 followed by PCO stakes of 6 and then 2 gives
            // differences of 4 and 4. A previous stake of zero or less yields 0.
            val stakeDiff = if (previousStake > 0.0) {
                previousStake - stakeRecord
            } else {
                0.0
            }

            // This must run after the difference is taken, so that the next entry is compared with
            // this one.
            previousStake = stakeRecord

            CashoutHistoryModel(
                action = CashoutAction.PCO,
                date = cashoutHistory.date?.convertDateFormat(
                    DateFormatPattern.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC,
                    DateFormatPattern.DATE_FORMAT_DIVIDER_DAY_MONTH_YEAR_HOUR_MIN,
                ) ?: "",
                stake = stakeDiff,
                potentialPayout = cashoutHistory.potentialPayout,
                cashout = cashoutHistory.winnings.parseAmount().formatAmount()
            )
        }
        ?.toList()
        ?.takeIf { it.isNotEmpty() }
        ?.let {
            // Reached only when at least one dated PCO entry exists; otherwise the function
            // returns null. The original stake shows "0.00" when there is no BET entry.
            CashoutHistoryModelWrapper(
                cashoutHistoryModelList = it.toImmutableList(),
                originalStake = betAmount ?: "0.00",
                totalCashout = totalCashedOut
            )
        }
}

/**
 * Any other string, including different casing, yields null.
 */
internal fun String.toLockStatus(): BetLockStatus? {
    return when (this) {
        "LOCKED" -> BetLockStatus.LOCKED
        "PENDING" -> BetLockStatus.PENDING
        else -> null
    }
}

/**
 * Any other string yields null.
 */
public fun String.toCollectionStatus(): CollectStatus? {
    return when (this) {
        "COLLECTED" -> CollectStatus.COLLECTED
        "NOT_COLLECTED" -> CollectStatus.NOT_COLLECTED
        else -> null
    }
}

/**
 * Only WIN, LOSE and VOID are recognised; everything else yields null.
 */
internal fun String.toSettlementResult(): BetStatus2? {
    return when (this) {
        "WIN" -> BetStatus2.WON
        "LOSE" -> BetStatus2.LOSS
        "VOID" -> BetStatus2.VOID
        else -> null
    }
}

/**
 * Unlike the other mappers, any unlisted string, such as an empty one, maps to OPEN instead of
 * null.
 */
public fun String.toBetStatus(): BetStatus2 =
    when (this) {
        "WIN" -> BetStatus2.WON
        "CASHED_OUT" -> BetStatus2.CASHED_OUT
        "VOID" -> BetStatus2.VOID
        "LOSE" -> BetStatus2.LOSS
        "CANCEL" -> BetStatus2.CANCEL
        else -> BetStatus2.OPEN
    }
