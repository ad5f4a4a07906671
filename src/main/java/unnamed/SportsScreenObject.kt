/*
 * Sports link item singleton with fixed icon, label and description resources.
 */
package unnamed

object SportsScreenObject : IconLinkItem(
    iconRes = ResourceIds.sportsIcon,
    textRes = AmountColors.sportsLabel,
    iconColor = null,
    linkText = ResourceIds.sportsContentDescription
)
