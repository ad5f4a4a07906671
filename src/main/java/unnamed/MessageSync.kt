/*
 * Passes the messages count to the repository unchanged.
 */
package unnamed

class MessageSync(
    private val repository: MessageRepository
) {
    fun updateMessagesCount(messagesCount: Int) {
        repository.updateMessagesCount(messagesCount)
    }
}
