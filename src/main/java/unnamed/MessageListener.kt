package unnamed

import org.json.JSONObject

interface MessageListener {
    fun onMessage(message: String)
    fun onMessages(messages: List<JSONObject>) = messages.forEach { onMessage(it.toString()) }
    /** The socket opened, closed, or failed (LiveConnection's clients tell). */
    fun onStart()
    fun onStop()
    fun onError()
}
