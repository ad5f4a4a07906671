/*
 * Two-valued result of an operation: SUCCESS or FAILURE.
 */
package unnamed

enum class OperationResult {
    SUCCESS,
    FAILURE
}
