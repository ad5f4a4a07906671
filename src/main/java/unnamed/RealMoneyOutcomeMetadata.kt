/*
 * Holds an outcome's type, numeric value and win details, each nullable.
 */
package unnamed

data class RealMoneyOutcomeMetadata(
    val type: String?,
    val value: Double?,
    val winDetails: WinDetails?
)
