/*
 * Sends a verification code for a loyalty ID, but only when the injected checker reports it is
 * available.
 */
package unnamed

import timber.log.Timber

class SetSalesforceContactIdUseCase(
    private val repository: ContactVerificationRepository,
    private val getTargetingTrackersStatusUseCase: RepositoryChecker
) {
    suspend fun setSalesforceContactId(loyaltyId: String?) {
        if (getTargetingTrackersStatusUseCase.isAvailable().not()) return
        // A null loyaltyId returns silently, and repository exceptions are logged here rather than
        // rethrown.
        try {
            val userId = loyaltyId ?: return
            repository.sendVerificationCode(userId)

        } catch (e: Exception) {
            Timber.tag(SetSalesforceContactIdUseCase::class.java.simpleName).e(e)
        }
    }
}
