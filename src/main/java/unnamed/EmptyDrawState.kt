package unnamed

/**
 * One shared instance holds the empty-draw icon, tint, background and title.
 */
object EmptyDrawState : IconLinkItem(
    iconTint = ColorTokens2.emptyDrawIconTint,
    icon = ResourceIds.emptyDrawIcon,
    background = AmountColors.emptyDrawBackground,
    title = ResourceIds.emptyDrawTitle,
)
