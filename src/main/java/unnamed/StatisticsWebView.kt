/*
 * Builds a WebView that renders the given HTML string, with JavaScript and DOM storage enabled and
 * caching turned off.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun rememberStatisticsWebView(html : String, context: Context) : WebView {
    // The view is rebuilt only when html changes. A new context alone keeps the old WebView and
    // the context it was made with.
    return remember(html) {
        WebView(context).apply {
            webViewClient = WebViewClient()

            settings.apply {
                cacheMode = WebSettings.LOAD_NO_CACHE
                javaScriptEnabled = true
                builtInZoomControls = false
                domStorageEnabled = true
                setDefaultTextEncodingName("utf-8")
                loadWithOverviewMode = true
                setSupportMultipleWindows(true)
            }

            clipToOutline = true
            alpha = 0.99f
            // With the asset base URL, relative links in the HTML load from the app's assets
            // folder.
            loadDataWithBaseURL("file:///android_asset/", html, "text/html", null, null)
        }
    }
}
