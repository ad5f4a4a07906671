/*
 * Holds six optional colour strings, one for each calendar element.
 */
package unnamed

data class LoyaltyCalendarColors(
    val cardBackground: String?,
    val titleBackground: String?,
    val gradientFirst: String?,
    val gradientSecond: String?,
    val text: String?,
    val link: String?,
)
