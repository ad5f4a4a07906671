/*
 * Models a validation outcome: Unset, and Failure with its error message, are invalid; only
 * Success is valid.
 */
package unnamed

sealed class ValidationResult(private val valid: Boolean) {
    val isValid: Boolean get() = valid

    object Unset : ValidationResult(false)

    class Failure(val error: String) : ValidationResult(false)

    object Success : ValidationResult(true)

    companion object {
        fun isValid(result: ValidationResult): Boolean = result.isValid
    }
}
