package unnamed

/**
 * The answer to a bet slip the bet service held back to offer other terms (over-ask), as
 * BetSlipMapperKt's toBetSlipUi writes it: the slip's id, how long the offer stands (seconds), the
 * offer's state, the slip's rows with their offered stakes and odds (the placed ones kept as old),
 * whether it was placed in part, and the offer's potential payout and total stake.
 */
data class BetSlipResult(
    val betId: String = "",
    val offerExpiryPeriod: Int = 0,
    val overAskState: OfferStatus = OfferStatus.UNKNOWN,
    val selections: List<BetslipSelection> = emptyList(),
    val typeFlag: Boolean = false,
    val potentialPayout: String = "",
    val returns: String = "",
)
