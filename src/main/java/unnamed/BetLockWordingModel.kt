package unnamed

/**
 * Wording used for the bet lock feature.
 */
data class BetLockWordingModel(
    val maxPayout: String = "",
    val toggleMessage: String = "",
    val emptyTitle: String = "",
    val emptySubTitle: String = "",
    val emptyInnerTitle: String = "",
    val emptyInnerList: List<String> = emptyList(),
    val betLockMaxWinnings: Double = 0.0,
)
