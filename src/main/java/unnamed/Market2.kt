package unnamed

/** A market of a sportsbook event (DomainEventModel.markets), with its outcomes. */
data class Market2(
    val id: String,
    val displayOrder: Int,
    val originalName: String?,
    val name: String,
    val originalGroupCode: String,
    val groupCode: String,
    val subType: String,
    val flags: List<String>,
    val hasBoostedOutcome: Boolean,
    val preMatchEligible: Boolean,
    val liveEligible: Boolean,
    val fixedOddsAvailable: Boolean,
    val displayed: Boolean,
    val suspended: Boolean,
    val outcomes: List<MarketOutcome>,
    val handicapValue: Double?,
    val startDate: String,
)
