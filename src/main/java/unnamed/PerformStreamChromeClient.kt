/*
 * Logs each page console message under the PerformStreamWebView tag, then returns the default
 * result.
 */
package unnamed

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import timber.log.Timber

class PerformStreamChromeClient internal constructor() : WebChromeClient() {
    override fun onConsoleMessage(message: ConsoleMessage?): Boolean {
        Timber.tag("PerformStreamWebView").i("Console message: ${message?.message()}")
        return super.onConsoleMessage(message)
    }
}
