/*
 * Shows a full-screen WebView whose address is a fixed base followed by a formatted string
 * resource. ThunderbiteScreen turns a null state into an empty string. ThunderbiteContent builds
 * the address and enables JavaScript on the new view. ThunderbiteWebView creates the view once and
 * loads the address when it differs from the loaded one.
 */
package unnamed

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView

@SuppressLint("SetJavaScriptEnabled")
@Composable
private fun ThunderbiteContent(uiState: String) {
    val modifier = Modifier.fillMaxSize()
    // stringResource formats ResourceIds.Up with uiState as its argument, and the result follows
    // the query marker.
    val url = "https://games.example/?" + stringResource(ResourceIds.Up, uiState)
    val onWebViewCreated: (WebView) -> Unit = { webView ->
        webView.enableJavaScript()
    }
    ThunderbiteWebView(
        url = url,
        modifier = modifier,
        onWebViewCreated = onWebViewCreated,
    )
}

private fun WebView.enableJavaScript() {
    settings.javaScriptEnabled = true
}

@Composable
fun ThunderbiteScreen(uiState: String?) {
    ThunderbiteContent(
        uiState = uiState.orEmpty(),
    )
}

/** A WebView showing [url]; it loads again when the url changes. */
@Composable
private fun ThunderbiteWebView(url: String, modifier: Modifier, onWebViewCreated: (WebView) -> Unit) {
    AndroidView(
        factory = { context -> WebView(context).also(onWebViewCreated) },
        modifier = modifier,
        update = { webView -> if (webView.url != url) webView.loadUrl(url) },
    )
}
