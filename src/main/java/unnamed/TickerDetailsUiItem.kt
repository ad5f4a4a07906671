/*
 * Holds a barcode, a date and four amounts, each as a String.
 */
package unnamed

data class TickerDetailsUiItem(
    val barcode:String,
    val date:String,
    val tax:String,
    val gross:String,
    val net:String,
    val cost:String
)
