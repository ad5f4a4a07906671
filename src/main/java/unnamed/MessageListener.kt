package unnamed

import org.json.JSONObject

interface MessageListener {
    fun onMessage(message: String)
    fun onMessages(messages: List<JSONObject>)
}
