package unnamed

import timber.log.Timber

/**
 * Wraps an AppSessionManager read so that callers always get an Int and never an exception.
 */
class GetLastDateForSplashBannersUseCase (
    private val repository: AppSessionManager
) {
    suspend operator fun invoke(): Int {
        return try {
            repository.getStoredDayOfYear()
        } catch (ex: Exception) {
            // A failure is logged under this class's simple name and reported as zero.
            Timber.tag(GetLastDateForSplashBannersUseCase::class.simpleName.toString()).e(ex)
            0
        }
    }
}
