/*
 * Exposes a mock DefaultBookedBet, calling DefaultBookedBet.mock() on every read rather than
 * caching one.
 */
package unnamed

object BetDefaults {
    val mockDefaultBookedBet: DefaultBookedBet
        get() = DefaultBookedBet.mock()
}
