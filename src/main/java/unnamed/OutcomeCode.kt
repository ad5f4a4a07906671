/*
 * Result codes, from success to OTP verification failure, that operations may report.
 */
package unnamed

enum class OutcomeCode {
    SUCCESS, FAILURE, CONTACT_OPAP, UUID_CONSECUTIVE_UPDATES, OTP_VERIFICATION_FAILED
}
