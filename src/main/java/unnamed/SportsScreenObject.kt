package unnamed

/**
 * Single shared instance holding the sports link's route and resources.
 */
object SportsScreenObject : IconLinkItem(
    navigationRoute = ColorTokens2.sports,
    drawableResId = ResourceIds.sportsIcon,
    labelResId = AmountColors.sportsLabel,
    contentDescriptionResId = ResourceIds.sportsContentDescription
)
