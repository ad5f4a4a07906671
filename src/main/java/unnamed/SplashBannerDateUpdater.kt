package unnamed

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
            LogFactory.tag(SplashBannerDateUpdater::class.simpleName.toString())
                .error(e)
        }
    }
}
