package unnamed

/** The player's progress in a mission as the backend sends it. */
data class MissionUserProgress(
    val claimed: Int?,
    val amount: String?,
    val slips: Int?,
    val tier: Int?,
    val userDraws: List<String>?,
    val playedDates: List<String>?,
    val deposit: String?,
)
