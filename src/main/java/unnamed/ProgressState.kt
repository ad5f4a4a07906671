package unnamed

/** The player's progress in a mission: claimed or not, the amount and slips played, the tier reached, the draws played, the amount deposited. */
data class ProgressState(
    val isClaimed: Boolean,
    val amount: String?,
    val slips: Int?,
    val currentTier: Int?,
    val userDraws: List<String>?,
    val deposit: String? = null,
)
