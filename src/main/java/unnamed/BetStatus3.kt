package unnamed

/**
 * Each status maps through value to its own StringRes constant.
 */
enum class BetStatus3(val value: Int) {
    WON(StringRes.K4),
    LOST(StringRes.H4),
    CASHED_OUT(StringRes.G4),
    VOID(StringRes.J4),
    OPEN(StringRes.I4),
    CANCEL(StringRes.F4),
}
