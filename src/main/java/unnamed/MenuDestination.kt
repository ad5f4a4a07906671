package unnamed

/**
 * Singleton navigation destination carrying the menu icon and title.
 */
object MenuDestination : Destination(
    iconRes = DrawableResources.menuIcon,
    titleRes = R.string.menuTitle
)
