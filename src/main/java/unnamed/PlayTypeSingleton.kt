/*
 * Single shared IconLinkItem using one string resource for text and link.
 */
package unnamed

object PlayTypeSingleton : IconLinkItem(
    iconRes = ColorTokens2.playTypeIconTint,
    textRes = R.string.playTypeRes,
    null,
    linkText = R.string.playTypeRes,
)
