/*
 * One shared IconLinkItem whose text and link use the same title resource.
 */
package unnamed

object EmptyDrawState : IconLinkItem(
    iconRes = ResourceIds.emptyDrawIcon,
    textRes = ResourceIds.emptyDrawTitle,
    iconColor = AmountColors.emptyDrawBackground,
    linkText = ResourceIds.emptyDrawTitle,
)
