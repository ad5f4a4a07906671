package unnamed

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

class PerformStreamChromeClient internal constructor() : WebChromeClient() {
    override fun onConsoleMessage(message: ConsoleMessage?): Boolean {
        AppLogger.get("PerformStreamWebView").info("Console message: ${message?.message()}")
        // Logs only the message text. The default return keeps normal handling.
        return super.onConsoleMessage(message)
    }
}
