/*
 * Analytics event with two fixed constructor strings and no members of its own.
 */
package unnamed

class PowerspinFireMyBetsUpcoming : AnalyticsEvent("POWERSPIN_ON_FIRE","PSFIRE_SCREEN_MYBETS_UPCOMING") {
}
