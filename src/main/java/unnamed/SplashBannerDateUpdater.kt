package unnamed

class SplashBannerDateUpdater(
    private val repository: AppSessionManager
) {

    /**
     * Storage errors are logged and swallowed; callers never see a failure.
     */
    suspend fun updateLastDate(day: Int) {
        try {
            repository.saveDayOfYear(day)
        } catch (e: Exception) {
            LogFactory.tag(SplashBannerDateUpdater::class.simpleName.toString())
                .error(e)
        }
    }
}
