/*
 * Three choices for filtering bets: all, open bets only, or news.
 */
package unnamed

enum class BetFilter { 
    ALL, 
    OPEN_BETS, 
    NEWS 
}
