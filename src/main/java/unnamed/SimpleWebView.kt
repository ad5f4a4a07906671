/*
 * Hosts a WebView in Compose: the factory builds it once and hands it to the caller, and the
 * update step reloads it when its url differs.
 */
package unnamed

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/** A WebView that [onWebViewCreated] sets up once, with [webViewClient], showing [url]. */
@Composable
fun SimpleWebView(
    url: String,
    modifier: Modifier = Modifier,
    webViewClient: WebViewClient,
    onWebViewCreated: (WebView) -> Unit,
) {
    // Comparing with it.url keeps recompositions that pass the same url from reloading the page.
    AndroidView(
        factory = { context -> WebView(context).also { it.webViewClient = webViewClient; onWebViewCreated(it) } },
        modifier = modifier,
        update = { if (it.url != url) it.loadUrl(url) },
    )
}
