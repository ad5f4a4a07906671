package unnamed

/**
 * One of the feed's category tabs: its tab item, the event logged when it is chosen, and the
 * filter it applies.
 */
data class TipsterFeedCategory(
    val uiItem: TipsterCategoryUiItem,
    val event: AnalyticsEvent,
    val filter: BetFilter,
)
