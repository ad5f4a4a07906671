/*
 * Analytics event CAROUSEL_CLICK, carrying the loyalty ID and clicked carousel item.
 */
package unnamed

class CarouselClickEvent(loyaltyId: String, carouselItemIndex: String) : AnalyticsEvent(
    eventKey = "CAROUSEL_CLICK",
    params = mapOf("loyalty_id" to loyaltyId, "carousel_item" to carouselItemIndex),
)
