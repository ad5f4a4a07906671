/*
 * Lists offer states: pending, three processed kinds, turned down, timed out, cancelled and
 * unknown.
 */
package unnamed

enum class OfferStatus {
    PENDING,
    PROCESSED_LOWER_ODDS,
    PROCESSED_LOWER_STAKE,
    PROCESSED_MAX_STAKE,
    OFFER_TURNED_DOWN,
    OFFER_TIMED_OUT,
    CANCELLED,
    UNKNOWN
}
