/*
 * Defines a fixed analytics event built from two constant strings passed to AnalyticsEvent.
 */
package unnamed

internal class PowerSpinOnFireType : AnalyticsEvent("POWERSPIN_ON_FIRE", "PSFIRE_NEW_SLIP")
