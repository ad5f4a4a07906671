/*
 * Maps each bet status to a string resource id in value.
 */
package unnamed

enum class BetStatus3(val value: Int) {
    WON(R.string.K4),
    LOST(R.string.H4),
    CASHED_OUT(R.string.G4),
    VOID(R.string.J4),
    OPEN(R.string.I4),
    CANCEL(R.string.F4),
}
