package unnamed

import java.util.Calendar

/**
 * True once per day: the first call on a day stores that day and answers true, later calls on the
 * same day answer false.
 */
class SplashBannersAppearanceUseCase(
    private val getLastDateForSplashBannersUseCase: GetLastDateForSplashBannersUseCase,
    private val splashBannerDateUpdater: SplashBannerDateUpdater,
) {
    suspend operator fun invoke(): Boolean {
        val today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        if (getLastDateForSplashBannersUseCase() == today) return false
        splashBannerDateUpdater.updateLastDate(today)
        return true
    }
}
