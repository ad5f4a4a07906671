package unnamed

/**
 * Model representing a single symbol within a Power Spin bet
 */
data class PowerspinBetAreaSymbol(
    private val isSelected: Boolean = false,
    private var isWinning: Boolean = false
) {
    val winning: Boolean get() = isWinning

    fun getSelected(): Boolean {
        return isSelected
    }

    /**
     * isWinning is a constructor property, so changing it also changes equals and hashCode.
     */
    fun setWinning(value: Boolean) {
        isWinning = value
    }
}
