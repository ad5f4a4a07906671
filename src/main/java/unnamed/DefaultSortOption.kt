/*
 * A single IconLinkItem instance whose label text and link text share one resource.
 */
package unnamed

object DefaultSortOption : IconLinkItem(
    iconRes = ResourceIds.defaultSortIcon,
    textRes = ResourceIds.badgedTileLabel,
    iconColor = AmountColors.defaultSortTag,
    linkText = ResourceIds.badgedTileLabel
)
