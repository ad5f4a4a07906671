package unnamed

/** The text of a local notification chosen by a split test, with the phash of its variant. */
data class SplitTestMessage(val phash: String?, val messageText: String, val messageContent: String)

/** Gets the split test's message, or null when this user is filtered out. */
fun interface SplitTestCallback {
    fun onResult(message: SplitTestMessage?)
}
