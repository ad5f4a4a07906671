package unnamed

/**
 * Holds a finished tipster leaderboard; every field may be null.
 */
data class TipsterPreviousLeaderboard (
    val dateStart : Long?,
    val dateEnd : Long?,
    val ranks : List<Rank>?,
    val myRank : Rank?,
    val leaderboards : Int?,
    val slipsNeeded : String?,
    val totalUsers : String?
)
