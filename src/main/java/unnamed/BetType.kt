/*
 * Distinguishes an empty bet from an actual bet.
 */
package unnamed

enum class BetType {
    EMPTY_BET,

    BET,
}
