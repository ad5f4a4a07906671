package unnamed

/** A tab of the followers list: its chip, the list it shows and the event its tap logs. */
class FollowerCategory(
    val category: TipsterCategoryUiItem,
    val followType: FollowType,
    val event: AnalyticsEvent,
)
