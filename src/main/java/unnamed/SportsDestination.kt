/*
 * A single shared Destination built from one drawable and one string resource.
 */
package unnamed

object SportsDestination : Destination(
    iconRes = R.drawable.J1,
    R.string.Uk
)
