/*
 * Returns true when the fetched server time is null or isOlderThanDays(3L) reports it as old,
 * otherwise false.
 */
package unnamed

class ShouldShowSuggestedPopUpUseCase(
    private val repository: RemoteDataSource
) {

    suspend operator fun invoke(): Boolean {
        val time = repository.fetchServerTime()
        return if (time == null || time.isOlderThanDays(3L)) true else false
    }

    companion object
}
