/*
 * A two-valued outcome: success or failure.
 */
package unnamed

public enum class ResultStatus {
	SUCCESS, FAILURE
}
