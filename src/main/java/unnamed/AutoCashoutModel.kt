package unnamed

/** Whether a bet has an auto cash-out rule: none, or one at a limit. */
enum class AutoCashoutState { NO_RULE, RULE_ACTIVE }

/** Whether an auto cash-out amount breaks the rule's bounds (the cash-out button's settings frame): none, or not above the bet's offer. */
enum class ViolationState { NO_VIOLATION, BELOW_CASHOUT_OFFER }

/** A bet's auto cash-out rule as my bets shows it: the limit the player set, if any. */
data class AutoCashoutModel(
    val cashoutLimit: String? = null,
    val cashoutState: AutoCashoutState = AutoCashoutState.NO_RULE,
    val autoCashoutState: ViolationState = ViolationState.NO_VIOLATION,
)
