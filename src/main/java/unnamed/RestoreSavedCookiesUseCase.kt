package unnamed

import timber.log.Timber

/** Loads the session cookies kept when quick login was enabled. */
class RestoreSavedCookiesUseCase(private val repository: SessionSecurity) {
    fun restore() {
        try {
            repository.onAppResumed()
        } catch (e: Exception) {
            Timber.tag(RestoreSavedCookiesUseCase::class.simpleName.toString()).e(e)
        }
    }
}
