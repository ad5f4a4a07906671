/*
 * A single shared, untinted menu entry built from fixed resources.
 */
package unnamed

internal object DefaultMenuItem : IconLinkItem(
    iconRes = R.drawable.defaultMenuIcon,
    textRes = R.string.defaultMenuLabel,
    iconColor = null,
    linkText = R.string.defaultMenuContent
)
