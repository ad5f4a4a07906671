/*
 * Passes each inbox message count change, unchanged, to the MessageCounter it was given.
 */
package unnamed

internal class InboxMessagesCounter(
    private val inboxMessagesBroadcast: MessageCounter
) : InboxMessagesCountListener {

    override fun onMessagesCountChanged(messagesCount: Int) {
        inboxMessagesBroadcast.setMessageCount(messagesCount)
    }
}
