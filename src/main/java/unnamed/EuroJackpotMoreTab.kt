package unnamed

/**
 * Analytics event for the More tab in the EuroJackpot bottom navigation.
 */
class EuroJackpotMoreTab : AnalyticsEvent(
    screen = "EUROJACKPOT",
    action = "EJ_BOTTOM_NAV_MORE"
)
