/*
 * A single shared icon-and-link item built from fixed resources, with no icon color.
 */
package unnamed

object SettingsDestination : IconLinkItem(
    iconRes = R.drawable.S1,
    textRes = R.string.il,
    iconColor = null,
    linkText = R.string.jl
)
