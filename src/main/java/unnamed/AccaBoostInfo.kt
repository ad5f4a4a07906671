package unnamed

/** A bet's accumulator boost: its percentage, the boosted total return and the campaign's message. */
data class AccaBoostInfo(
    val percentage: String?,
    val totalPotentialReturn: String?,
    val campaignMessage: String?,
)
