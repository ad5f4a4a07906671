/*
 * View callbacks for showing one text message or a list of inbox messages.
 */
package unnamed

interface MessageView {
    fun showMessage(message: String)
    fun showMessages(messages: List<InboxMessage2>, deepLinkMessage: InboxMessage2?)
}
