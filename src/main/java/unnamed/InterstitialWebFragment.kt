/*
 * Shows HTML interstitial content in a WebView that is built in loadContent, so loadContent must
 * run before the fragment needs a view, since onCreateView only returns that WebView. When page
 * progress reaches 100, the chrome client adds this fragment to the container through the
 * FragmentManager passed to loadContent. InterstitialWebViewClient reports each link click to
 * PushManager and lets it decide how the URL is handled. After the page loads, it makes every
 * '.ol-close' element call the bridge's close(), which clicks the activity's dismiss view on the
 * UI thread. onResume makes the window fullscreen and shows that dismiss view only if
 * setCloseable(true) was called.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.pribelix.android.sdk.internal.content.interstitial.ui.OLInterstitialActivity

class InterstitialWebFragment : Fragment() {

    companion object

    /**
     * Stays null until loadContent runs, so a fragment attached without it has no view.
     */
    private var webView: WebView? = null
    private var fragmentManager: FragmentManager? = null
    /**
     * Progress can report 100 more than once, and this flag keeps the fragment from being added
     * twice.
     */
    private var fragmentAdded: Boolean = false
    private lateinit var appKey: String
    private var packageName: String? = null

    private var closeButtonShown: Boolean = false
    /**
     * Read only inside showCloseButton, so a change made after onResume shows on screen only at
     * the next onResume.
     */
    private var closeable: Boolean = false

    /**
     * Looks up the dismiss view in the activity's hierarchy, not inside the WebView. INVISIBLE
     * keeps its layout space, and closeButtonShown turns true even when the button was hidden.
     */
    private fun showCloseButton() {
        val closeResourceId = OLInterstitialActivity.resourceId(requireActivity().applicationContext, packageName, "id", "dismissInterstitialImage")
        val closeButton = requireActivity().findViewById<View>(closeResourceId)
        closeButton.visibility = if (closeable) View.VISIBLE else View.INVISIBLE
        closeButton.bringToFront()
        closeButtonShown = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return webView
    }

    override fun onResume() {
        super.onResume()
        // The same bit is passed as both value and mask, so only the fullscreen flag changes.
        val flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
        requireActivity().window.setFlags(flags, flags)
        showCloseButton()
    }

    fun isCloseButtonShown(): Boolean {
        return closeButtonShown
    }

    fun loadContent(context: Context, inflater: LayoutInflater, viewGroup: ViewGroup, htmlContent: String, phash: String, fm: FragmentManager, appKey: String, packageName: String, isCloseable: Boolean) {
        this.appKey = appKey
        this.packageName = packageName
        val webViewLayoutId = OLInterstitialActivity.resourceId(context, packageName, "layout", "ol_webview_fragment")
        // attachToRoot is false, so the WebView gets layout params from viewGroup but is placed on
        // screen only by the fragment transaction.
        webView = inflater.inflate(webViewLayoutId, viewGroup, false) as WebView
        webView!!.settings.javaScriptEnabled = true
        // Without the bridge, the injected 'Android.close()' handlers find no Android object when
        // clicked.
        if (isCloseable) webView!!.addJavascriptInterface(JavascriptBridge(), "Android")
        webView!!.webViewClient = InterstitialWebViewClient(phash, this)
        webView!!.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                return super.onConsoleMessage(consoleMessage)
            }

            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                Log.e("OLWebViewFragment", "onJsAlert: $message")
                return super.onJsAlert(view, url, message, result)
            }

            // Attaches this fragment to the container once the page has fully loaded
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (newProgress == 100 && !this@InterstitialWebFragment.fragmentAdded) {
                    try {
                        // The container id is resolved against the stored packageName, which is
                        // the same package used for the layout.
                        val fragmentContainerId = OLInterstitialActivity.resourceId(context, this@InterstitialWebFragment.packageName, "id", "fragment_container")
                        this@InterstitialWebFragment.fragmentManager!!.beginTransaction().add(fragmentContainerId, this@InterstitialWebFragment)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit()
                        // This is set only when the add succeeded, so a failed attach can be tried again.
                        this@InterstitialWebFragment.fragmentAdded = true
                    } catch (e: Exception) {
                        Log.w("OLWebViewFragment", "Error occured when trying to add the webview for display.", e)
                    }
                }
            }
        }
        // Set before loading starts on the next line, because the progress callback dereferences
        // it with !!.
        this.fragmentManager = fm
        // With this base URL, relative paths in the HTML resolve against the app's asset folder.
        webView!!.loadDataWithBaseURL("file:///android_asset/", htmlContent, "text/html", "UTF-8", null)
        webView!!.setBackgroundColor(Color.TRANSPARENT)
    }

    fun setCloseable(closeable: Boolean) {
        this.closeable = closeable
    }

    /**
     * Keeps the page hash for click tracking and keeps the fragment so it can reach the hosting
     * activity.
     */
    private class InterstitialWebViewClient(private val pageHash: String, private val fragment: InterstitialWebFragment) : WebViewClient() {

        /**
         * The default implementation forwards to the String overload below, so request-based
         * navigations are tracked as well.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun shouldOverrideUrlLoading(view: WebView, urlNewString: String): Boolean {
            // The click is tracked before it is handled. If the handler returns true, the WebView
            // does not load the URL itself.
            PushManager.instance.trackEventWithHash("Click", urlNewString, pageHash)
            return PushManager.instance.handleInterstitialUrl(Uri.parse(urlNewString), fragment.requireActivity())
        }

        private fun printResult(s: String?) {
            println()
        }

        // Wires every '.ol-close' element in the page to the JavaScript bridge's close()
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            val js = "(function () {\n" +
                    "                                var closeButtons = document.querySelectorAll('.ol-close');\n" +
                    "                                for (var i = 0, n = closeButtons.length; i < n; i++) {\n" +
                    "                                    closeButtons[i].setAttribute('onclick', 'Android.close()');\n" +
                    "                                }\n" +
                    "                                return closeButtons.length;\n" +
                    "                            }());"
            // The script returns the number of close elements it wired.
            view.evaluateJavascript(js) { s -> printResult(s) }
        }

        /**
         * Only logs the error. The interstitial stays up and is not closed.
         */
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            Log.e("OLWebViewFragment", "Error occurred when loading interstitial content: $description")
        }
    }

    /**
     * JavascriptInterface methods run off the main thread, so the click is posted to the UI
     * thread. The class is inner so that it can read packageName.
     */
    inner class JavascriptBridge {
        @JavascriptInterface
        fun close() {
            // Closing works by clicking the same dismiss view that showCloseButton manages, so it
            // runs whatever click listener the activity set on it.
            val closeButtonResourceId = OLInterstitialActivity.resourceId(activity!!.applicationContext, packageName, "id", "dismissInterstitialImage")
            val closeButton = activity!!.findViewById<View>(closeButtonResourceId)
            requireActivity().runOnUiThread { clickView(closeButton) }
        }

        private fun clickView(view: View) {
            view.performClick()
        }
    }
}
