/*
 * Injects page state into a WebView as pages load: each page start stores the current language in
 * sessionStorage and, if the URL has a non-empty "code" query parameter, passes the URL to
 * window.ANDROID.handleRedirectUrl. Each finished page gets a style that hides notification groups
 * and centers modal notification content.
 */
package unnamed

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import org.json.JSONObject
import timber.log.Timber

class AuthWebViewClient(private val currentLanguage: String) : WebViewClient() {
    override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?
    ) {
        view?.evaluateJavascript(
            "window.sessionStorage.setItem('selectedLanguage', '${currentLanguage}');",
            null
        )
        redirectIfAuthCode(url, view)
    }

    private fun redirectIfAuthCode(
        url: String?,
        view: WebView?
    ) {
        if (url != null && hasAuthCode(url)) {
            val log = Timber.tag("WebViewClient")
            log.d("Got the right url \nand ready to authenticate")
            // JSONObject.quote turns the URL into an escaped, double-quoted JavaScript string, so
            // quotes or backslashes in it stay inside the argument.
            view?.evaluateJavascript(
                "window.ANDROID.handleRedirectUrl(${JSONObject.quote(url)})",
                null
            )
        }
    }

    private fun hasAuthCode(url: String?): Boolean {
        val uri = url?.let { Uri.parse(it) }
        // For "...?code=abc" this is true; "?code=", no code parameter, or a null URL (null uri,
        // and isNullOrEmpty on null is true) gives false.
        return uri?.getQueryParameter("code").isNullOrEmpty().not()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        view?.evaluateJavascript(
            "var style = document.createElement('style');" +
                "style.innerHTML = '.vue-notification-group { display:none; }" +
                " .pn-modal-notifications div { margin: auto; }';" +
                "document.head.appendChild(style);",
            null
        )
    }
}
