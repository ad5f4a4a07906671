/*
 * Analytics event with the fixed arguments EUROJACKPOT and EJ_SELECT_NUMBERS_MANUALLY; it carries
 * no other data.
 */
package unnamed

internal class EurojackpotManualSelection : AnalyticsEvent("EUROJACKPOT", "EJ_SELECT_NUMBERS_MANUALLY")
