/*
 * Declares five bet categories in order: All, Live, Teams, Competitions, Bets.
 */
package unnamed

enum class BetCategory {
    All,
    Live,
    Teams,
    Competitions,
    Bets
}
