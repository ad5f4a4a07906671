/*
 * Three outcomes of a session check: valid, error or expired.
 */
package unnamed

enum class ResultStatus2 {
    VALID,
    ERROR,
    EXPIRED
}
