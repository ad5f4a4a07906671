package unnamed

import org.json.JSONObject

/** An interstitial the push backend sends: its HTML page and how it may be closed. */
class InterstitialMessage(message: JSONObject) {
    val html: String = message.optString("html")
    val messageContent: String = message.optString("content")
    val pHash: String = message.optString("phash")
    val showClose: Boolean? = if (message.has("show_close")) message.getBoolean("show_close") else null
    val isCloseable: Boolean = message.optBoolean("closeable", true)
    private val ignore: Boolean = message.optBoolean("ignore", false)

    /** A message the backend marks to be ignored, or one without a page, is not shown. */
    fun shouldIgnore(): Boolean = ignore || html.isEmpty()
}

class ValidationException(message: String) : Exception(message)
