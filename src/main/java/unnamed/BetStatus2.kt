/*
 * Betting outcome states an open bet can move into once settled.
 */
package unnamed

enum class BetStatus2 { OPEN, WON, LOSS, VOID, CANCEL, CASHED_OUT }
