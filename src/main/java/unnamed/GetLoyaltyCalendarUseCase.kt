package unnamed

import timber.log.Timber

class GetLoyaltyCalendarUseCase(private val repository: LoyaltyRepository) {
    /** The calendar (the repository broadcasts it too), or null when the request fails. */
    suspend operator fun invoke(): LoyaltyCalendar? {
        return try {
            repository.getLoyaltyCalendar()
        } catch (exception: Exception) {
            Timber.tag(GetLoyaltyCalendarUseCase::class.simpleName.toString()).e(exception)
            null
        }
    }
}
