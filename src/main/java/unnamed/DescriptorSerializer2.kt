/*
 * Declares a singleton navigation destination carrying a route icon and title string.
 */
package unnamed

object DescriptorSerializer2 : Destination(
    iconRes = ColorTokens2.destinationRoute,
    titleRes = R.string.destination_title
)
