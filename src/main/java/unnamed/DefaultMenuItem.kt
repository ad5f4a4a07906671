package unnamed

/**
 * Single shared fallback entry built from fixed resources.
 */
internal object DefaultMenuItem : IconLinkItem(
    iconRes = DrawableResources.defaultMenuIcon,
    textRes = StringRes.defaultMenuLabel,
    iconColor = null,
    linkText = StringRes.defaultMenuContent
)
