package unnamed

import java.util.Calendar
import timber.log.Timber

/**
 * Adjusts the loyalty tier once per week.
 */
class LoyaltyTierAdjustmentUseCase(
    private val loyaltyRepository: LoyaltyRepository
) {
    /**
     * Checks the last adjusted week and adjusts the tier if it's a new week.
     */
    suspend fun adjustTierIfNeeded() {
        try {
            val lastWeekStr = loyaltyRepository.getLastAdjustedWeek()
            val currentWeek = Calendar.getInstance().isoWeekOfYear

            // A null stored week, as on first run, counts as a new week.
            if (lastWeekStr != null && currentWeek == lastWeekStr) {
                return
            }

            // Clearing runs before saving the week, so if it throws, the week stays unsaved and
            // the next call retries.
            loyaltyRepository.clearTierAdjustment()

            loyaltyRepository.saveAdjustedWeek(currentWeek)
            return
        } catch (e: Exception) {
            Timber.tag(this::class.simpleName.toString()).e(e)
            return
        }
    }
}
