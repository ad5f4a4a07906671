/*
 * Analytics event with a fixed category and key, carrying no data.
 */
package unnamed

class PowerSpinFireNavDraw : AnalyticsEvent(category = "POWERSPIN_ON_FIRE", eventKey = "PSFIRE_BOTTOM_NAV_DRAWS")
