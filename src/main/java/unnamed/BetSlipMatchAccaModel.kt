/*
 * Holds a decimal string, a selection state and a priceChange flag, all with defaults.
 */
package unnamed

data class BetSlipMatchAccaModel (val decimal: String = "0.00", val state: SelectionStatus
= SelectionStatus.NOT_ENOUGH_SELECTIONS, val priceChange: Boolean = false)
