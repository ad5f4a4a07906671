/*
 * Shows a web page in a bottom sheet, loading the URL from the navigation arguments or, when that
 * URL is null, the string resource named by textRes. The WebView is set up and loaded only after
 * it has been laid out. If it has not been laid out yet, a one-shot layout listener does the work
 * instead. The button dismisses the sheet.
 */
package gr.dorberen.store.ui.bottomsheet.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.navigation.fragment.navArgs
import unnamed.BindingBottomSheetDialogFragment
import unnamed.WebViewArgs
import unnamed.DialogWebViewBinding

class WebViewDialogFragment : BindingBottomSheetDialogFragment<DialogWebViewBinding>() {

    /**
     * Despite its name, this holds the navigation arguments, read lazily from the fragment's
     * arguments bundle.
     */
    private val viewModel by navArgs<WebViewArgs>()

    override fun useDefaultBehavior(): Boolean = false

    /**
     * The 0.85 ratio is handed to the base class, which decides what it scales against.
     */
    override fun getFixedHeightRatio(): Float = 0.85f

    override fun createBinding(): DialogWebViewBinding {
        return DialogWebViewBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        getBinding().button.setOnClickListener { dismiss() }

        with(getBinding().webView) {

            // These settings are applied just before loading, so JavaScript and DOM storage are
            // already on when the page runs. LOAD_NO_CACHE makes every load skip the cache.
            fun WebSettings.setSettings() {
                cacheMode = WebSettings.LOAD_NO_CACHE
                builtInZoomControls = false
                javaScriptEnabled = true
                domStorageEnabled = true
                setSupportMultipleWindows(true)
            }

            // loadUrl returns Unit, so the elvis branch runs only when url is null. For example,
            // with a null url, getString(textRes) is passed to loadUrl.
            fun WebView.loadContent() {
                viewModel.url?.let { url ->
                    loadUrl(url)
                } ?: loadUrl(getString(viewModel.textRes))
            }

            // Configure and load only once the WebView has been laid out
            if (isLaidOut && !isLayoutRequested) {

                settings.setSettings()
                loadContent()

            } else {

                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {

                        // The listener removes itself first, so later layout passes such as
                        // resizes do not re-apply the settings and reload the page.
                        v.removeOnLayoutChangeListener(this)

                        settings.setSettings()
                        loadContent()
                    }
                })
            }
        }
    }

    companion object
}
