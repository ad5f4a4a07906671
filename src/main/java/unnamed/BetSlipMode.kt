/*
 * The two bet slip modes: building a bet or placing it.
 */
package unnamed

enum class BetSlipMode {
    BET_BUILD,
    BET_PLACE
}
