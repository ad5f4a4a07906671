/*
 * Fixed set of five categories whose ordinals follow the declaration order.
 */
package unnamed

internal enum class GameCategory {
    LANDING, FOOTBALL, BASKETBALL, MATCHDAY, RACING
}
