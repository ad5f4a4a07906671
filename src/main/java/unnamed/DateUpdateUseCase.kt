/*
 * Passes a nullable timestamp unchanged to the store's setLastSync.
 */
package unnamed

class DateUpdateUseCase(
    private val repository: CommunicationPrefsStore,
) {
    fun updateDate(date: Long?) {
        repository.setLastSync(date)
    }
}
