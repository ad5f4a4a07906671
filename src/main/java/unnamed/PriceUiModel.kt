/*
 * Compose-observable UI state for one price in decimal, fractional and handicap form.
 */
package unnamed

import androidx.compose.runtime.MutableState

data class PriceUiModel(
    val decimal: MutableState<String>,
    val denominator: MutableState<Int>,
    val numerator: MutableState<Long>,
    val displayOrder: Int,
    val handicapHigh: MutableState<String>,
    val handicapLow: MutableState<String>,
    val priceType: String,
) {
    /**
     * True when either handicap bound is non-empty.
     */
    fun hasHandicap() = handicapHigh.value.isNotEmpty() || handicapLow.value.isNotEmpty()
}
