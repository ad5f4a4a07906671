/*
 * After each page load it injects a script that forwards window message events, serialized as
 * JSON, to window.ANDROID.receiveMessage.
 */
package unnamed

import android.webkit.WebView
import android.webkit.WebViewClient

class JsMessageWebViewClient() : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // forward window 'message' events to window.ANDROID.receiveMessage
        val javascriptMessageHandler =
            """
            javascript:(function() {
              function receiveMessage(event) {
                window.ANDROID.receiveMessage(JSON.stringify(event.data));
              }
              window.addEventListener('message', receiveMessage, false);
            })()
            """.trimIndent()
                .replace("\n", "")
        // Newlines are stripped above so the script is sent as a single-line javascript: URL.
        view.loadUrl(javascriptMessageHandler)
    }
}
