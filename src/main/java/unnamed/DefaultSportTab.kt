/*
 * Sports tab item from icon, label and title resources, with null third argument.
 */
package unnamed

internal object DefaultSportTab : IconLinkItem(
    R.drawable.sportsTabIcon,
    R.string.sportsTabLabel,
    null,
    R.string.sportsTabTitle
)
