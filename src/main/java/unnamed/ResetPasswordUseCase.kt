/*
 * Completes registration with the country-prefixed msisdn, password and otp, and maps the outcome
 * to a ResultCode. The result is SUCCESS on return, FAILURE for non-API exceptions, and otherwise
 * a code chosen from the errorId.
 */
package unnamed

import gr.dorberen.store.domain.ApiCustomException
import gr.dorberen.store.domain.ApiErrorResponse

class ResetPasswordUseCase(private val repository: AccountRepository) {

    suspend operator fun invoke(msisdn: String, password: String, otp: String): ResultCode {
        return try {
            // prepend the country code
            val msisdn1 = "30$msisdn"
            // The prefix is always added without checking the input, so "123" is sent as "30123"
            // and an input that already carries it would get it twice.
            repository.completeRegistration(msisdn1, password, otp)
            ResultCode.SUCCESS
        } catch (e: Exception) {
            mapException(e)
        }
    }

    private fun mapException(e: Exception): ResultCode {
        return when (e) {
            is ApiCustomException -> mapErrorResponse(e.errorResponse)
            else -> ResultCode.FAILURE
        }
    }

    private fun mapErrorResponse(errorResponse: ApiErrorResponse): ResultCode {
        // Only errorId GENERIC_ERROR maps to USED_BEFORE; every other errorId gives CONTACT_OPAP.
        return if (errorResponse.errorId == "GENERIC_ERROR") {
            ResultCode.USED_BEFORE
        } else {
            ResultCode.CONTACT_OPAP
        }
    }

    companion object
}
