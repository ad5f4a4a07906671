/*
 * Enumerates two lock states, LOCKED and PENDING, with no extra data.
 */
package unnamed

enum class BetLockStatus {
    LOCKED,
    PENDING
}
