/*
 * Analytics event built from two fixed strings, with no per-instance data.
 */
package unnamed

class PowerSpinOnFireEvent : AnalyticsEvent(
    "POWERSPIN_ON_FIRE",
    "PSFIRE_BOTTOM_NAV_MORE"
)
