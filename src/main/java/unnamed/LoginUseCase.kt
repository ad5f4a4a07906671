/*
 * Logs a user in through AccountRepository and returns the outcome as a LoginResult instead of
 * throwing. login adds a fixed prefix to the number, awaits the repository and returns SUCCESS. On
 * failure, mapException reads the server's errorId through mapErrorCode when the exception is an
 * ApiCustomException.
 */
package unnamed

import gr.dorberen.store.domain.ApiCustomException
import gr.dorberen.store.domain.ApiErrorResponse
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

class LoginUseCase(private val repository: AccountRepository) {

    suspend fun login(msisdn: String, password: String, rememberMe: Boolean): LoginResult {
        return try {
            // Prefix the country calling code
            val plainMsisdn = "30".plus(msisdn)
            repository.login(plainMsisdn, password, rememberMe)
            return LoginResult.SUCCESS
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            // Any other exception is logged and mapped to a result, so the error reaches the caller as a
            // value.
            Timber.tag(LoginUseCase::class.simpleName.toString()).e(exception)
            mapException(exception)
        }
    }

    /**
     * Matching is exact and case-sensitive; any errorId not listed falls to the else branch.
     */
    private fun mapErrorCode(errorResponse: ApiErrorResponse): LoginResult = when (errorResponse.errorId) {
        "SESSION_BLOCKED" -> LoginResult.SESSION_BLOCKED
        "SESSION_BLOCKED_OSA_CASE" -> LoginResult.SESSION_BLOCKED_OSA_CASE
        "INVALID_USER_PASSWORD" -> LoginResult.INVALID_USER_PASSWORD
        "UUID_SUSPENDED" -> LoginResult.UUID_SUSPENDED
        "CUSTOMER_NOT_FOUND" -> LoginResult.CUSTOMER_NOT_FOUND
        "NO_PLAYER_LEVEL_BLOCKED" -> LoginResult.NO_PLAYER_LEVEL_BLOCKED
        "UUID_INVALID" -> LoginResult.UUID_INVALID
        "UUID_ALREADY_USED" -> LoginResult.UUID_ALREADY_USED
        "PASSWORD_EXPIRED" -> LoginResult.PASSWORD_EXPIRED
        else -> LoginResult.CONTACT_OPAP
    }

    private fun mapException(exception: Exception): LoginResult = when (exception) {
        is ApiCustomException -> mapErrorCode(exception.errorResponse)
        else -> LoginResult.FAILURE
    }

    companion object
}
