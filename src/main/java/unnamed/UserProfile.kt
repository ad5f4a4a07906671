package unnamed

/** A store's tipster profile: its address, followers, rates and leaderboards. */
data class UserProfile(
    val followers: Long?,
    val storeNumber: String?,
    val city: String?,
    val accountName: String?,
    val localCommunity: String?,
    val postalCode: String?,
    val street: String?,
    val isFollow: Int?,
    val lastDrawResult: TipsterLeaderboards,
    val averageWinningRate: Double?,
    val averageWinningRateAllTime: Double?,
    val averagePerformanceRate: Double?,
    val averagePerformanceRateAllTime: Double?
)
