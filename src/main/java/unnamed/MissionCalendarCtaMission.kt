/*
 * An analytics event in the MISSION category, keyed MISSION_CALENDAR_CTA_MISSION.
 */
package unnamed

class MissionCalendarCtaMission : AnalyticsEvent(
    category = "MISSION",
    eventKey = "MISSION_CALENDAR_CTA_MISSION")
