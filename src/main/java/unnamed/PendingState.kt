/*
 * Two-valued flag marking whether something is pending or not.
 */
package unnamed

enum class PendingState {
    PENDING,
    NOT_PENDING;
}
