/*
 * Bet outcome states, each holding a status string identical to its constant name.
 */
package unnamed

enum class BetStatus5(val status: String) {
    PLACED("PLACED"),
    FAILED("FAILED"),
    BIR_DELAY("BIR_DELAY"),
    REFERRAL_PENDING("REFERRAL_PENDING"),
    REFERRAL_PROCESSED("REFERRAL_PROCESSED"),
    DECLINED("DECLINED"),
    PARTIALLY_PLACED("PARTIALLY_PLACED"),
    REFERRAL_PLACED("REFERRAL_PLACED")
}
