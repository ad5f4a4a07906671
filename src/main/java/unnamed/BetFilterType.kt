/*
 * Five fixed filter choices, from ALL through OVER_UNDER.
 */
package unnamed

enum class BetFilterType {
    ALL, NUMBER, ZONE, SYMBOL, OVER_UNDER
}
