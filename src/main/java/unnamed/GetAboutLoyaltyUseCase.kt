package unnamed

class GetAboutLoyaltyUseCase(private val repository: LoyaltyRepository) {
    suspend operator fun invoke(): AboutLoyaltyContent {
        // Any failure is logged and replaced by a default AboutLoyaltyContent, so callers never
        // receive the exception.
        return try {
            repository.getAboutLoyalty()
        } catch (exception: Exception) {
            val TAG = GetAboutLoyaltyUseCase::class.simpleName.toString()
            AppLogger.LogFactory.tag(TAG).error(exception)
            AboutLoyaltyContent()
        }
    }
}
