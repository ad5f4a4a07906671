package unnamed

import org.json.JSONObject

/** Gets the inbox state: the server's messages (null when nothing changed) or an error. */
interface InboxStateListener {
    fun onSuccess(messages: List<JSONObject>?)
    fun onError(message: String)
}

/** Gets one downloaded inbox message, or is dismissed when there is none. */
interface InboxMessageListener {
    fun onMessageSelected(inboxMessage: InboxMessage2)
    fun onDismiss()
}
