package unnamed

import gr.dorberen.store.domain.ApiCustomException

class VerifyMsisdnUseCase(private val repository: AccountRepository) {

    /**
     * Verifies the number (without the "30" prefix) with the OTP it received. A player outside
     * the loyalty programme comes back as NON_LOYALTY_USER.
     */
    suspend fun verify(msisdn: String, otp: String): OtpVerificationResult = try {
        val result = repository.validateOtpSession("30$msisdn", otp)
        if (result.externalLoyalty == false) OtpVerificationResult.NON_LOYALTY_USER else OtpVerificationResult.SUCCESS
    } catch (e: Exception) {
        when {
            e !is ApiCustomException -> OtpVerificationResult.FAILURE
            e.errorResponse.errorId == "OTP_VERIFICATION_FAILED" -> OtpVerificationResult.VERIFICATION_OTP_INVALID
            else -> OtpVerificationResult.CONTACT_OPAP
        }
    }
}
