package unnamed

/**
 * Singleton navigation destination carrying the menu icon and title.
 */
object MenuDestination : Destination(
    icon = DrawableResources.menuIcon,
    title = StringRes.menuTitle
)
