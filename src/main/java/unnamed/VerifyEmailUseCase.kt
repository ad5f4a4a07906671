package unnamed

import gr.dorberen.store.domain.ApiCustomException
import gr.dorberen.store.domain.more.email.verify.VerifyEmailResult

/**
 * Confirms the player's pending e-mail with the code sent to it. Any Exception becomes a result
 * value: the account service's error id where it names one of [VerifyEmailResult], else FAILURE.
 */
class VerifyEmailUseCase(private val repository: AccountRepository) {

    suspend operator fun invoke(otpCode: String, playerId: String): VerifyEmailResult = try {
        repository.verifyOtp(otpCode, playerId)
        VerifyEmailResult.SUCCESS
    } catch (exception: Exception) {
        val errorId = (exception as? ApiCustomException)?.errorResponse?.errorId
        VerifyEmailResult.entries.firstOrNull { it != VerifyEmailResult.SUCCESS && it.name == errorId } ?: VerifyEmailResult.FAILURE
    }
}
