package unnamed

import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import timber.log.Timber

class DeeplinkWebViewClient(
    private val onDeeplinkClick: (String) -> Unit,
    private val onLinkClick: (String) -> Unit,
) : WebViewClient() {
    private fun handleUrl(url: String?): Boolean {
        try {
            val uri: Uri? = if (url != null) Uri.parse(url) else null
            if (uri != null && uri.scheme == "examplestore" && uri.host == "actions"
            ) {
                val deeplink: String? = uri.getQueryParameter("deeplink")
                val externalLink: String? = uri.getQueryParameter("link")
                if (deeplink != null) {
                    // Passes the full URL rather than the deeplink value, and deeplink wins when
                    // both parameters are present.
                    onDeeplinkClick(url!!)
                } else if (externalLink != null) {
                    onLinkClick(externalLink)
                }
                return true
            }
        } catch (e: Exception) {
            Timber.tag(DeeplinkWebViewClient::class.simpleName.toString()).e(e)
        }
        // Returns true on every path, including parse failures, so the WebView never loads any URL
        // itself.
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return handleUrl(url)
    }

    companion object
}
