/*
 * Asks the repository to resend the email verification for the lowercased address, then turns the
 * outcome into an UpdateEmailResult. A normal return gives SUCCESS. An ApiCustomException with a
 * known errorId gives the matching result. Any other exception gives FAILURE.
 */
package unnamed

import gr.dorberen.store.domain.ApiCustomException
import gr.dorberen.store.domain.ApiErrorResponse
import gr.dorberen.store.domain.more.email.update.UpdateEmailResult

class AddEmailUseCase(private val repository: AccountRepository) {

    suspend operator fun invoke(email: String): UpdateEmailResult = try {
        repository.resendEmailVerification(email.lowercase())
        UpdateEmailResult.SUCCESS
    } catch (exception: Exception) {
        exception.toFailureResult()
    }

    companion object

    private fun Exception.toFailureResult(): UpdateEmailResult {
        return when (this) {
            is ApiCustomException -> errorResponse.toUpdateEmailResult()
            else -> UpdateEmailResult.FAILURE
        }
    }

    private fun ApiErrorResponse.toUpdateEmailResult(): UpdateEmailResult {
        // An errorId not listed here falls to FAILURE.
        return when (errorId) {
            "INVALID_EMAIL" -> UpdateEmailResult.INVALID_EMAIL
            "EMAIL_NOT_FREE" -> UpdateEmailResult.EMAIL_NOT_FREE
            "VERIFICATION_EMAIL_MISSING" -> UpdateEmailResult.VERIFICATION_EMAIL_MISSING
            "CUSTOMERID_BAD_FORM" -> UpdateEmailResult.CUSTOMERID_BAD_FORM
            else -> UpdateEmailResult.FAILURE
        }
    }
}
