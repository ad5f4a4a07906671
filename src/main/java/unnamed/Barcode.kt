/*
 * Data class pairing a code string with its timestamp string, compared by both fields.
 */
package unnamed

data class Barcode(
    val code: String,
    val timestamp: String
)
