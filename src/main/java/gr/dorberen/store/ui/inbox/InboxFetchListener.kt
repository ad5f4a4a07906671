/*
 * Adapts MessageView callbacks to a channel. Fetched messages are forwarded unchanged, and a
 * failure is logged and sent as an empty list, so the receiver gets a list either way. The
 * deepLinkMessage argument is ignored.
 */
package gr.dorberen.store.ui.inbox

import kotlinx.coroutines.channels.SendChannel
import timber.log.Timber
import unnamed.InboxMessage2
import unnamed.MessageView

class InboxFetchListener(private val channel: SendChannel<List<InboxMessage2>>) :
    MessageView {

    override fun showMessages(messages: List<InboxMessage2>, deepLinkMessage: InboxMessage2?) {
        Timber.tag(InboxViewModel::class.simpleName.toString()).d("OL: ${messages.size}")
        channel.trySend(messages)
    }

    override fun showMessage(message: String) {
        Timber.tag(InboxViewModel::class.simpleName.toString()).d("Failed to fetch inbox: $message")
        channel.trySend(ArrayList<InboxMessage2>())
    }
}
