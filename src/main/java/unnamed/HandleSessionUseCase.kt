package unnamed

import gr.dorberen.store.domain.session.entity.SessionExpiredException
import timber.log.Timber

/**
 * Checks whether the current session is still valid.
 */
class HandleSessionUseCase(private val repository: AccountRepository) {

    /**
     * Returns [ResultStatus2.VALID] if the check succeeds, [ResultStatus2.EXPIRED] if the session
     * expired and the user navigated to the lobby, and [ResultStatus2.ERROR] otherwise.
     */
    suspend fun checkSession(userNavigatedToLobby: Boolean): ResultStatus2 {
        try {
            // Any exception from clearSession is logged. EXPIRED needs both
            // SessionExpiredException and userNavigatedToLobby; anything else becomes ERROR.
            repository.clearSession()
            return ResultStatus2.VALID
        } catch (e: Exception) {
            Timber.tag(this::class.simpleName.toString()).e(e)
            return if (userNavigatedToLobby && e is SessionExpiredException)
                ResultStatus2.EXPIRED
            else ResultStatus2.ERROR
        }
    }
}
