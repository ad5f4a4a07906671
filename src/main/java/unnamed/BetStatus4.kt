/*
 * Bet status filter values, each carrying its own name as its value.
 */
package unnamed

enum class BetStatus4(val value: String) {
    SETTLED("SETTLED"),
    SETTLED_WITH_PAYOUT("SETTLED_WITH_PAYOUT"),
    ALL("ALL"),
    OPEN("OPEN")
}
