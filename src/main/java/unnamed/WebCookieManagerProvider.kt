/*
 * Returns WebView's process-wide CookieManager singleton through an instance that can be injected
 * where needed.
 */
package unnamed

import android.webkit.CookieManager

class WebCookieManagerProvider {
    fun getCookieManager(): CookieManager {
        return CookieManager.getInstance()
    }
}
