/*
 * Calls repository.changePin with the three values and turns the outcome into a
 * ChangePasswordResult: SUCCESS when it returns, otherwise a result derived from the thrown
 * exception. Failures are never rethrown. mapException sends an ApiCustomException on to
 * mapErrorCode, which matches its errorId against fixed strings.
 */
package unnamed

import gr.dorberen.store.domain.ApiCustomException
import gr.dorberen.store.domain.ApiErrorResponse

class ChangePasswordUseCase2(
    private val repository: AccountRepository
) {
    suspend fun changePassword(
        oldPin: String,
        newPin: String,
        pinConfirmation: String
    ): ChangePasswordResult {
        // Any Exception from changePin is caught here, so callers only ever receive a result
        // value.
        return try {
            repository.changePin(
                oldPin = oldPin,
                newPin = newPin,
                pinConfirmation = pinConfirmation
            )
            ChangePasswordResult.SUCCESS
        } catch (exception: Exception) {
            mapException(exception)
        }
    }

    /**
     * Only ApiCustomException carries an errorResponse to inspect, and every other exception
     * becomes FAILURE.
     */
    private fun mapException(exception: Exception): ChangePasswordResult {
        return when (exception) {
            is ApiCustomException -> mapErrorCode(exception.errorResponse)
            else -> ChangePasswordResult.FAILURE
        }
    }

    private fun mapErrorCode(errorResponse: ApiErrorResponse): ChangePasswordResult {
        // Matches errorId exactly: "SAME_AS_CURRENT" maps to SAME_AS_CURRENT, while
        // "same_as_current" falls to the else branch.
        return when (errorResponse.errorId) {
            "INVALID_PASSWORD_EMAIL" -> ChangePasswordResult.INVALID_PASSWORD_EMAIL
            "INVALID_PASSWORD_WHITESPACE" -> ChangePasswordResult.INVALID_PASSWORD_WHITESPACE
            "INVALID_MAX_LENGTH" -> ChangePasswordResult.INVALID_MAX_LENGTH
            "SAME_AS_CURRENT" -> ChangePasswordResult.SAME_AS_CURRENT
            "PASSWORD_HAS_BEEN_USED" -> ChangePasswordResult.PASSWORD_HAS_BEEN_USED
            "CUSTOMERID_BAD_FORM" -> ChangePasswordResult.CUSTOMERID_BAD_FORM
            "VALIDATION_ERROR" -> ChangePasswordResult.VALIDATION_ERROR
            "INVALID_PASSWORD_CATEGORIES" -> ChangePasswordResult.INVALID_PASSWORD_CATEGORIES
            "NEW_PASSWORD_MISMATCH" -> ChangePasswordResult.NEW_PASSWORD_MISMATCH
            "NEW_PASSWORD_SAME_AS_OLD_PASSWORD" -> ChangePasswordResult.NEW_PASSWORD_SAME_AS_OLD_PASSWORD
            "INVALID_PASSWORD_USERNAME" -> ChangePasswordResult.INVALID_PASSWORD_USERNAME
            "INVALID_PASSWORD_MIN_LENGTH" -> ChangePasswordResult.INVALID_PASSWORD_MIN_LENGTH
            "INVALID_MIN_LENGTH" -> ChangePasswordResult.INVALID_MIN_LENGTH
            "USED_BEFORE" -> ChangePasswordResult.USED_BEFORE
            "INVALID_PATTERN" -> ChangePasswordResult.INVALID_PATTERN
            "INVALID_PASSWORD_MAX_LENGTH" -> ChangePasswordResult.INVALID_PASSWORD_MAX_LENGTH
            else -> {
                // Any errorId not listed above ends here rather than in FAILURE.
                ChangePasswordResult.CONTACT_OPAP
            }
        }
    }

    companion object
}
