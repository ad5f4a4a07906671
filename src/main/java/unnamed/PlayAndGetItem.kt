package unnamed

/**
 * A play-and-get offer as its screen shows it: what the member has played for it ([played]), and the next bar
 * not reached yet ([nextTarget], with the coins it gives, [nextReward]); both null once every bar is reached.
 */
data class PlayAndGetItem(
    val id: String,
    val title: String,
    val description: String,
    val played: Double,
    val nextTarget: Double?,
    val nextReward: Int?,
)
