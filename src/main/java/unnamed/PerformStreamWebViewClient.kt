package unnamed

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Logs page start, finish and HTTP errors under one tag. Each override calls super first, so
 * default handling stays unchanged.
 */
class PerformStreamWebViewClient internal constructor() : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        AppLogger.get("PerformStreamWebView").info("Page finished loading: $url")
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        AppLogger.get("PerformStreamWebView").info("Page started loading: $url")
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        // Request and response may be null, and then this logs "null".
        AppLogger.get("PerformStreamWebView").warn("HTTP Error: ${request?.url} - ${errorResponse?.statusCode}")
    }
}
