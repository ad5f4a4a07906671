/*
 * Shows a full-size web view for a URL. It passes a setup function that turns on JavaScript in the
 * view's settings.
 */
package unnamed

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebViewScreen(
    url: String,
) {
    WebViewContent(
        url = url,
        modifier = Modifier
            .fillMaxSize(),
        webViewSetup = ::enableJavaScript
    )
}

private fun enableJavaScript(webView: WebView) {
    with(webView.settings) {
        javaScriptEnabled = true
    }
}
