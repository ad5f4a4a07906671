/*
 * Saves a day-of-year value through AppSessionManager. Any Exception is logged with the class's
 * simple name as the tag and is not rethrown.
 */
package unnamed

import timber.log.Timber

class SplashBannerDateUpdater(
    private val repository: AppSessionManager
) {

    suspend fun updateLastDate(day: Int) {
        try {
            repository.saveDayOfYear(day)
        } catch (e: Exception) {
            Timber.tag(SplashBannerDateUpdater::class.simpleName.toString())
                .e(e)
        }
    }
}
