/*
 * Decides from a bet's cash-out amount, status, collect state and enabled flag whether cash-out is
 * offered or shown as blocked, and maps BetStatus2 values onto BetStatus3.
 */
package unnamed

internal fun Bet.isCashOutAllowed(): Boolean {
    return cashOut.amount.isNotEmpty() && cashOut.amount != "0.00" && status.isResolvableStatus() && collectStatus != CollectStatus.COLLECTED && isCashOutEnabled
}

private fun BetStatus3.isResolvableStatus(): Boolean {
    return this != BetStatus3.LOST && this != BetStatus3.OPEN
}

/**
 * Same checks as isCashOutAllowed, except CANCEL is also excluded and the flag must be off, so
 * both can never hold at once.
 */
internal fun Bet.isCashOutBlocked(): Boolean {
    return cashOut.amount.isNotEmpty() && cashOut.amount != "0.00" && status.isActiveStatus() && collectStatus != CollectStatus.COLLECTED && !isCashOutEnabled
}

private fun BetStatus3.isActiveStatus(): Boolean {
    return this != BetStatus3.LOST && this != BetStatus3.CANCEL && this != BetStatus3.OPEN
}

internal fun BetStatus2.toBetStatus(): BetStatus3 {
    return when (this) {
        BetStatus2.WON -> BetStatus3.WON
        BetStatus2.LOSS -> BetStatus3.LOST
        BetStatus2.CASHED_OUT -> BetStatus3.CASHED_OUT
        BetStatus2.VOID -> BetStatus3.VOID
        BetStatus2.CANCEL -> BetStatus3.CANCEL
        BetStatus2.OPEN -> BetStatus3.OPEN
    }
}
