/*
 * Singleton navigation destination for the menu, with its icon and title resources.
 */
package unnamed

object MenuDestination : Destination(
    iconRes = R.drawable.menuIcon,
    titleRes = R.string.menuTitle
)
