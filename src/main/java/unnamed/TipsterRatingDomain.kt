package unnamed

/** A tipster's rating: the number of votes and the sums of the votes of each category. */
data class TipsterRatingDomain(
    val votes: Int?,
    val profit: Double?,
    val frequency: Double?,
    val betChoices: Double?
)
