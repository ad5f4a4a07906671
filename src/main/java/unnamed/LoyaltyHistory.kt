/*
 * Holds a loyalty history whose list of euro entries may be null.
 */
package unnamed

data class LoyaltyHistory(val euros: List<LoyaltyEuro>?)
