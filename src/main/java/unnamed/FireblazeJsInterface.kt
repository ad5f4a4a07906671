/*
 * Exposes receiveMessage to WebView JavaScript, passing each response string unchanged to the
 * callback.
 */
package unnamed

import android.webkit.JavascriptInterface

class FireblazeJsInterface(private val fireblazeJsCallback: FireblazeJsCallback) {

    @JavascriptInterface
    fun receiveMessage(response: String) {
        fireblazeJsCallback.receiveMessage(response)
    }
}
