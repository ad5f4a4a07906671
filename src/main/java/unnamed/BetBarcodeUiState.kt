/*
 * Bet barcode, its amounts, creation date and draw-date range, all as display strings.
 */
package unnamed

data class BetBarcodeUiState(
    val barcode: String,
    val taxAmount: String,
    val netAmount: String,
    val grossAmount: String,
    val dateCreated: String,
    val firstDrawDate: String,
    val lastDrawDate: String
)
