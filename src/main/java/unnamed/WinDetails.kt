/*
 * Holds a win's gross, net and tax amounts, each possibly null.
 */
package unnamed

data class WinDetails(
    val grossAmount: Double?,
    val netAmount: Double?,
    val taxAmount: Double?,
)
