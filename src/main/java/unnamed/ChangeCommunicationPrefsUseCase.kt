package unnamed

import gr.dorberen.store.domain.more.changecommunication.entity.CommunicationPref
import kotlin.coroutines.cancellation.CancellationException
import timber.log.Timber

class ChangeCommunicationPrefsUseCase(private val repository: AccountRepository) {
    suspend operator fun invoke(communicationPrefs: List<CommunicationPref>): ResultOutcome {
        // Any exception other than cancellation is logged and mapped to FAILURE, so callers get a result instead of a
        // throw.
        return try {
            repository.updateCommunicationPreferences(communicationPrefs = communicationPrefs)
            ResultOutcome.SUCCESS
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ChangeCommunicationPrefsUseCase::class.java.simpleName
                .also { TAG ->
                    Timber.tag(TAG)
                        .e(e)
                }
            ResultOutcome.FAILURE
        }
    }
}
