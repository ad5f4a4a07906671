/*
 * Analytics event that passes two fixed string values to its base constructor.
 */
package unnamed

class PowerspinFireLobby : AnalyticsEvent("POWERSPIN_ON_FIRE", "PSFIRE_LOBBY") {

}
