/*
 * Holds five optional image strings for a loyalty calendar.
 */
package unnamed

data class LoyaltyCalendarImages(
    val missionIcon: String?,
    val triggerIcon: String?,
    val drawIcon: String?,
    val dateIcon: String?,
    val backgroundImage: String?,
)
