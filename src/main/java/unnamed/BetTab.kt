/*
 * Enum whose single constant carries the tab identifier string "bet-lock".
 */
package unnamed

enum class BetTab(val tabId: String) {
    BET_LOCK("bet-lock")
}
