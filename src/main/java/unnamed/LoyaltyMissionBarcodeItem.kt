/*
 * Holds one barcode entry's fields, all nullable, with dates as Long.
 */
package unnamed

data class LoyaltyMissionBarcodeItem(
    val gameId: String?,
    val amount: String?,
    val settled: String?,
    val type: String?,
    val barcode: String?,
    val date: Long?,
    val drawDate: Long?
)
