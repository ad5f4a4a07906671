package unnamed

/** Told each new unread count of the inbox. */
interface InboxMessagesCountListener {
    fun onMessagesCountChanged(messagesCount: Int)
}

/** The inbox's unread count: each update goes on to the count listener. */
class MessageRepository(private val listener: InboxMessagesCountListener) {
    fun updateMessagesCount(messagesCount: Int) {
        listener.onMessagesCountChanged(messagesCount)
    }
}
