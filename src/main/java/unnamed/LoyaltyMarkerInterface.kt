package unnamed

/**
 * Declares no members of its own; implementers are also SU1.
 */
interface LoyaltyMarkerInterface : SU1
