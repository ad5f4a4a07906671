/*
 * Analytics transaction event carrying the claimed value and game as parameters.
 */
package unnamed

internal class ClaimWinningsTransaction(value: String, game: String) :
    AnalyticsEvent(
        category = "TRANSACTION",
        eventKey = "CLAIM_WINNINGS_PROFILE",
        params = mapOf("VALUE" to value, "GAME" to game)
    )
