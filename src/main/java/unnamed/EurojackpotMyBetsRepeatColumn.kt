/*
 * Fixed analytics event carrying the EUROJACKPOT and EJ_MYBETS_REPEAT_COLUMN identifiers.
 */
package unnamed

class EurojackpotMyBetsRepeatColumn : AnalyticsEvent("EUROJACKPOT", "EJ_MYBETS_REPEAT_COLUMN")
