/*
 * Lists ticket states, each carrying an identical string value.
 */
package unnamed

enum class TicketStatus5(val value: String) {
    ACTIVE("ACTIVE"),
    REDEMPTION_IN_PROGRESS("REDEMPTION_IN_PROGRESS"),
    REDEEMED("REDEEMED"),
    EXPIRED("EXPIRED"),
    CANCELLED("CANCELLED")
}
