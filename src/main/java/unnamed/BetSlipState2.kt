/*
 * Holds four independent bet slip flags, all false by default.
 */
package unnamed

data class BetSlipState2(
    val suspended: Boolean = false,
    val priceChanged: Boolean = false,
    val priceChangedFromBetPlace: Boolean = false,
    val lineChanged: Boolean = false,
) {
    /**
     * The printed name drops the trailing 2.
     */
    override fun toString(): String {
        return "BetSlipState(suspended=$suspended, priceChanged=$priceChanged," +
                " priceChangedFromBetPlace=$priceChangedFromBetPlace, lineChanged=$lineChanged)"
    }
}
