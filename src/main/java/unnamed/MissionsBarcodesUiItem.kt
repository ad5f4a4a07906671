/*
 * Holds one game's barcode row as display strings plus a name text builder.
 */
package unnamed

data class MissionsBarcodesUiItem(
    val gameId: String,
    val gameName: StringResTextBuilder,
    val date: String,
    val barcode: String,
    val amount: String,
    val settled: String
)
