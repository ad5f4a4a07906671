/*
 * Shows a web page as an item in a lazy list that also carries the app footer. A WebView is
 * remembered per URL and loads that URL. When a page finishes loading it flips a remembered
 * boolean, and each flip restarts an effect that scrolls the list back to its first item.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

@Composable
internal fun WebViewPage(
    webViewUrl: String,
    bottomPadding: Dp = 0.dp,
    onUrlClicked: (String) -> Unit,
    footer: FooterModel
) {
    val theme = ThemeMode.LIGHT.theme()
    // Only changes to this flag matter. It is read as the effect key, so each toggle restarts the
    // scroll.
    val cloudStadiumVisible = remember { mutableStateOf(true) }
    val shouldBeVisible = cloudStadiumVisible.value()

    val listState = rememberLazyListState()
    // Runs on first composition and again on every toggle. For example, two page finishes go
    // true→false→true, so the scroll runs three times in total.
    LaunchedEffect(key1 = shouldBeVisible) {
        // Scroll to the first item (0-based index)
        listState.scrollToItem(0)
    }

    val context = LocalContext.current
    // The callback is captured only when the WebView is first built for a URL. It still updates
    // the live flag because the state object itself is remembered.
    val webView = createWebView(webViewUrl, context, onNewPageLoaded = {
        cloudStadiumVisible.toggleVisibility()
    })

    AppFooterLazyContainer(
        theme = theme,
        footer = footer,
        onUrlClicked = onUrlClicked,
        bottomPadding = bottomPadding,
        lazyListState = listState

    ) {
        addWebViewFooter(webView = webView)
    }
}

private fun MutableState<Boolean>.value(): Boolean {
    return this.value
}

private fun MutableState<Boolean>.setValue(value: Boolean) {
    this.value = value
}

/**
 * Writes the negation of the current value, so every call changes the state and retriggers the
 * keyed effect.
 */
private fun MutableState<Boolean>.toggleVisibility() {
    setValue(!value())
}

private fun LazyListScope.addWebViewFooter(
    webView: WebView,
) {
    item {
        // The factory returns the already-created WebView instead of building one, so the loaded
        // page lives in the remembered instance.
        AndroidView(
            factory = { webView }
        )
    }
}

@SuppressLint("SetJavaScriptEnabled")
@Composable
internal fun createWebView(
    url: String,
    context: Context,
    onNewPageLoaded: () -> Unit
): WebView {
    // Keyed on url, so a new WebView is built and starts loading only when the URL changes.
    // Otherwise the same instance is returned on every recomposition.
    return remember(url) {
        WebView(context).apply {
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    // Fires for each finished page, including pages reached by navigating inside
                    // the WebView, not only the first load.
                    onNewPageLoaded.invoke()
                    super.onPageFinished(view, url)
                }
            }
            // With LOAD_NO_CACHE, every load fetches from the network instead of the cache.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.javaScriptEnabled = true
            settings.builtInZoomControls = false
            settings.domStorageEnabled = true
            settings.defaultTextEncodingName = "utf-8"
            settings.loadWithOverviewMode = true
            settings.setSupportMultipleWindows(true)
            clipToOutline = true
            alpha = 0.99f

            loadUrl(url)
        }
    }
}
