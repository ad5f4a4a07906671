package gr.dorberen.store.push

import android.webkit.WebChromeClient
import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/**
 * A device's WebView, for the tests that need its page loaded: what it is given loads, and its clients hear
 * the page start, progress to 100 and finish (Robolectric's own WebView does so only when told, per view).
 */
@Implements(WebView::class)
class ShadowLoadingWebView : ShadowWebView() {
    @Implementation
    override fun setWebChromeClient(client: WebChromeClient?) {
        super.setWebChromeClient(client)
        performSuccessfulPageLoadClientCallbacks()
    }
}
