package unnamed

/**
 * The third constructor argument is passed as null by position.
 */
object SportsBarConfig: IconLinkItem(
    clickAction = ColorTokens.sportsBarClickAction,
    iconPath = ResourceIds.sportsBarIcon,
    null,
    textInfoTextId = ResourceIds.sportsBarText
)
