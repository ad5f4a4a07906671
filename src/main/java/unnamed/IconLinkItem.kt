/*
 * Sealed base holding icon, text and link resource ids; rows are visible by default.
 */
package unnamed

sealed class IconLinkItem(
    val iconRes: Int,
    val textRes: Int,
    val iconColor: Int?,
    val linkText: Int,
    val visible: Boolean = true,
)
