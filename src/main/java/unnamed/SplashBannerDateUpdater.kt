package unnamed

import timber.log.Timber

class SplashBannerDateUpdater(
    private val repository: SessionSecurity
) {

    /**
     * Storage errors are logged and swallowed; callers never see a failure.
     */
    suspend fun updateLastDate(day: Int) {
        try {
            repository.storeDayOfYear(day)
        } catch (e: Exception) {
            Timber.tag(SplashBannerDateUpdater::class.simpleName.toString())
                .e(e)
        }
    }
}
