package unnamed

/**
 * VERIFICATION_OTP_INVALID and FAILURE are distinct outcomes; callers can handle them separately.
 */
enum class OtpVerificationResult {
    SUCCESS,
    FAILURE,
    CONTACT_OPAP,
    VERIFICATION_OTP_INVALID,
    NON_LOYALTY_USER
}
