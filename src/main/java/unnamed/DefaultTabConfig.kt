/*
 * Declares the default tab as an icon-and-link item built from fixed drawable, string and color
 * resources.
 */
package unnamed

internal object DefaultTabConfig :
    IconLinkItem(
        iconRes = R.drawable.ic_default_tab,
        textRes = R.string.default_tab_label,
        iconColor = R.color.default_tab_label,
        linkText = R.string.default_tab_arrow,
    )
