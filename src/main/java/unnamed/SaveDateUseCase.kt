/*
 * Passes a date, which may be null, straight to the loyalty repository.
 */
package unnamed

class SaveDateUseCase(
    private val repository: LoyaltyRepository
) {
    fun saveDate(date: Long?) {
        repository.saveDate(date)
    }
}
