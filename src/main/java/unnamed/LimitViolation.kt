/*
 * Three outcomes of a limit check: none, minimum, or maximum violated.
 */
package unnamed

internal enum class LimitViolation {
    NO_VIOLATION,
    MIN_VIOLATION,
    MAX_VIOLATION
}
