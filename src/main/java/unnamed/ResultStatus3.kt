/*
 * Two-valued result of an operation: success or failure.
 */
package unnamed

enum class ResultOutcome { SUCCESS, FAILURE }
