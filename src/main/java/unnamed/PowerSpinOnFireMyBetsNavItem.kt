/*
 * Parameterless analytics event with the fixed category POWERSPIN_ON_FIRE and key
 * PSFIRE_BOTTOM_NAV_MY_BETS.
 */
package unnamed

class PowerSpinOnFireMyBetsNavItem() : AnalyticsEvent(category = "POWERSPIN_ON_FIRE", eventKey = "PSFIRE_BOTTOM_NAV_MY_BETS") {
}
