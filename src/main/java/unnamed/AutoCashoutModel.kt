package unnamed

/** Whether a bet has an auto cash-out rule: none, or one at a limit. */
enum class AutoCashoutState { NO_RULE, RULE_ACTIVE }

/** A bet's auto cash-out rule as my bets shows it: the limit the player set, if any. */
data class AutoCashoutModel(
    val cashoutLimit: String? = null,
    val cashoutState: AutoCashoutState = AutoCashoutState.NO_RULE,
)
