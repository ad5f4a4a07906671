package unnamed

/**
 * Single shared fallback entry built from fixed resources.
 */
internal object DefaultMenuItem: IconLinkItem(
    icon = DrawableResources.defaultMenuIcon,
    label = StringRes.defaultMenuLabel,
    color = ColorPalette.defaultMenuTint,
    content = StringRes.defaultMenuContent
)
