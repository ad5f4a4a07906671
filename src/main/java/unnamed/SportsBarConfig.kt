package unnamed

/**
 * The third constructor argument is passed as null by position.
 */
object SportsBarConfig: IconLinkItem(
    iconRes = ResourceIds.sportsBarIcon,
    textRes = ResourceIds.sportsBarText,
    null,
    linkText = ResourceIds.sportsBarText
)
