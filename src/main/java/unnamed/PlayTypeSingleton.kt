package unnamed

/**
 * One resource id serves as both icon and label.
 */
object PlayTypeSingleton : IconLinkItem(
    iconTint = ColorTokens2.playTypeIconTint,
    iconRes = ResIds.playTypeRes,
    null,
    labelRes = ResIds.playTypeRes,
)
