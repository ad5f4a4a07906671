/*
 * Loads the about-loyalty content from the repository; any exception is logged under the class
 * name and replaced by a default AboutLoyaltyContent.
 */
package unnamed

import timber.log.Timber

class GetAboutLoyaltyUseCase(private val repository: LoyaltyRepository) {
    suspend operator fun invoke(): AboutLoyaltyContent {
        return try {
            repository.getAboutLoyalty()
        } catch (exception: Exception) {
            val TAG = GetAboutLoyaltyUseCase::class.simpleName.toString()
            Timber.tag(TAG).e(exception)
            AboutLoyaltyContent()
        }
    }
}
