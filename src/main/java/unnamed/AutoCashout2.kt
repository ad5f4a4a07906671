package unnamed

/** A bet's auto cash-out rule: the winnings limit it cashes out at, and the rule's status at the bet service. */
data class AutoCashout2(
    val autoCashoutLimit: String?,
    val status: String?,
)
