/*
 * Shows a login page in a WebView held by Compose. It wipes stored web data and cache before it
 * applies settings, an AuthWebViewClient, and a QuickLoginBridge built around quickLoginCallback,
 * which page scripts reach under the name ANDROID. Then it loads the auth URL. Because update is
 * empty, later changes to the parameters are not applied.
 */
package unnamed

import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun LoginSecretWebView(
    loginConfig: PamWidgetRoutes,
    language: String,
    acceptThirdPartyCookies: Boolean = false,
    quickLoginCallback: VerificationCallback,
    onCleared: () -> Unit = {}
) {
    val context = LocalContext.current
    // remember keeps a single WebView across recompositions, so the factory configures that same
    // instance.
    val webView = remember { WebView(context) }

    AndroidView(
        modifier = Modifier.padding(0.dp),
        factory = { ctx ->
            webView.apply {
                // WebStorage and CookieManager are process-wide, so this clearing and the cookie
                // setting also reach other WebViews in the app. onCleared runs after the wipe and
                // before the URL loads.
                WebStorage.getInstance().deleteAllData()
                clearCache(true)
                CookieManager.getInstance().setAcceptThirdPartyCookies(this, acceptThirdPartyCookies)
                onCleared()

                settings.cacheMode = WebSettings.LOAD_NO_CACHE
                settings.javaScriptEnabled = true
                settings.builtInZoomControls = false
                settings.domStorageEnabled = true
                settings.loadWithOverviewMode = true
                settings.defaultTextEncodingName = "utf-8"
                settings.setSupportMultipleWindows(true)

                webViewClient = AuthWebViewClient(language)

                addJavascriptInterface(QuickLoginBridge(quickLoginCallback), "ANDROID")

                // The auth URL is loaded as given, so its percent-escapes and "+" signs are kept
                // intact.
                loadUrl(loginConfig.authUrl.orEmpty())
            }
        },
        update = { }
    )
}
