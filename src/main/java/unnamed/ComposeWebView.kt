package unnamed

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/** The HTML page that a [ComposeWebView] shows (StaticDataWebView's static CMS pages). */
class WebViewState(val data: String)

@Composable
fun rememberWebViewState(data: String): WebViewState = remember(data) { WebViewState(data) }

/** The page client a [ComposeWebView] hands its WebView. */
open class ComposeWebViewClient : WebViewClient() {
    internal var canGoBack by mutableStateOf(false)
        private set

    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        canGoBack = view.canGoBack()
    }
}

/** The chrome client a [ComposeWebView] hands its WebView. */
open class ComposeWebChromeClient : WebChromeClient()

/**
 * An android WebView in Compose showing [state]'s HTML, with relative links (a page's style sheet)
 * resolved against the app's assets. With [captureBackPresses], back goes back in the page's history
 * while it has one.
 */
@Composable
fun ComposeWebView(
    state: WebViewState,
    modifier: Modifier = Modifier,
    captureBackPresses: Boolean = true,
    onCreated: (WebView) -> Unit = {},
    client: ComposeWebViewClient = remember { ComposeWebViewClient() },
    chromeClient: ComposeWebChromeClient = remember { ComposeWebChromeClient() },
) {
    var webView by remember { mutableStateOf<WebView?>(null) }
    BackHandler(captureBackPresses && client.canGoBack) { webView?.goBack() }
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                onCreated(this)
                webViewClient = client
                webChromeClient = chromeClient
            }.also { webView = it }
        },
        modifier = modifier,
        update = { view ->
            // a new page loads once; recompositions with the same page leave it as it is
            if (view.tag != state) {
                view.tag = state
                view.loadDataWithBaseURL("file:///android_asset/", state.data, "text/html", "utf-8", null)
            }
        },
    )
}
