package unnamed

/** The market templates the bet builder leaves out, live and before the match. */
data class BetBuilderExclusions(
    val liveMarketTemplateIds: List<String> = emptyList(),
    val pregameMarketTemplateIds: List<String> = emptyList(),
)
