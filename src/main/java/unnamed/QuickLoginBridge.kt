/*
 * JavaScript bridge for a WebView: each @JavascriptInterface method receives a string from page
 * script and forwards it to the callback.
 */
package unnamed

import android.webkit.JavascriptInterface
import com.squareup.moshi.Moshi
import gr.dorberen.login.domain.model.PendingVerificationModel

class QuickLoginBridge(private val quickLoginCallback: VerificationCallback) {
    private var moshi: Moshi = Moshi.Builder().build()

    @JavascriptInterface
    fun handleCloseWidget(closeWidgetResponse: String) {
        val plainCloseWidgetResponse =
            moshi.adapter(PendingVerificationModel::class.java).fromJson(closeWidgetResponse)
        // A JSON null yields a default model, but malformed JSON throws from fromJson and the
        // callback is not called.
        quickLoginCallback.onCloseWidgetResponse(plainCloseWidgetResponse ?: PendingVerificationModel())
    }

    @JavascriptInterface
    fun handleRedirectUrl(url: String) {
        // Passes the URL through unchanged.
        quickLoginCallback.openUrl(url)
    }
}
