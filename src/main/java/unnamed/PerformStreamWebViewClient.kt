/*
 * Logs page load start, finish and HTTP errors for the stream WebView under one shared tag, after
 * the default WebViewClient handling runs.
 */
package unnamed

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import timber.log.Timber

class PerformStreamWebViewClient internal constructor() : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        Timber.tag("PerformStreamWebView").i("Page finished loading: $url")
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Timber.tag("PerformStreamWebView").i("Page started loading: $url")
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        // The request URL and status code are read null-safely, so a missing request or response
        // logs as null instead of throwing.
        Timber.tag("PerformStreamWebView").w("HTTP Error: ${request?.url} - ${errorResponse?.statusCode}")
    }
}
