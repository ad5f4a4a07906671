package unnamed

/** A lobby promotion opened: its id as PROMOTION_ID. */
class PromotionClickedEvent(promotionId: String) : AnalyticsEvent(
    eventKey = "PROMOTION_CLICK",
    params = mapOf("PROMOTION_ID" to promotionId),
)

/** The missions calendar promotion opened. */
class MissionsCalendarClickedEvent : AnalyticsEvent(eventKey = "MISSIONS_CALENDAR_CLICK")

/** The big-winnability promotion opened. */
class BigWinnabilityClickedEvent : AnalyticsEvent(eventKey = "BIG_WINNABILITY_CLICK")
