package unnamed

import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/** A WebView showing [url], set up by [webViewSetup] before the page loads. */
@Composable
fun WebViewContent(
    url: String,
    modifier: Modifier = Modifier,
    webViewSetup: (WebView) -> Unit = {},
) {
    AndroidView(
        factory = { context -> WebView(context).also(webViewSetup).apply { loadUrl(url) } },
        modifier = modifier,
    )
}
