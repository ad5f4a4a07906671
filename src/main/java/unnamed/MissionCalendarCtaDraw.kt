/*
 * Analytics event in the MISSION category for the calendar draw CTA.
 */
package unnamed

class MissionCalendarCtaDraw : AnalyticsEvent(
    category = "MISSION",
    eventKey = "MISSION_CALENDAR_CTA_DRAW")
