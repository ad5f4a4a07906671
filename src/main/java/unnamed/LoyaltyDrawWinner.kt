package unnamed

/** A winner of a loyalty draw: the prize's name and the winner's (masked) number. */
data class LoyaltyDrawWinner(val rewardName: String?, val msisdn: String?)
