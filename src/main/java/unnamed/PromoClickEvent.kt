package unnamed

/**
 * A splash promo banner was clicked: the promotion's name and its zero-based position as text.
 */
class PromoClickEvent(promotionName: String, position: String) : AnalyticsEvent(
    eventKey = "SPLASH_BANNER_CLICK",
    params = mapOf(
        "promotion_name" to promotionName,
        "position" to position
    )
)
