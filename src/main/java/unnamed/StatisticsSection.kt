/*
 * Adds one lazy list item that hosts the given WebView, and key(webView) ties that item's
 * composition to this instance.
 */
package unnamed

import android.webkit.WebView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.key
import androidx.compose.ui.viewinterop.AndroidView

fun LazyListScope.statisticsSection(webView: WebView) {
    item {
        key(webView) {
            AndroidView(factory = { webView })
        }
    }
}
