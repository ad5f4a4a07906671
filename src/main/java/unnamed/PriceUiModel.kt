package unnamed

data class PriceUiModel(
    val decimal: c23<String>,
    val denominator: c23<Int>,
    val numerator: c23<Long>,
    val displayOrder: Int,
    val handicapHigh: c23<String>,
    val handicapLow: c23<String>,
    val priceType: String,
) {
    /**
     * True when either handicap value is a non-empty string.
     */
    fun hasHandicap() = handicapHigh.value.isNotEmpty() || handicapLow.value.isNotEmpty()
}
