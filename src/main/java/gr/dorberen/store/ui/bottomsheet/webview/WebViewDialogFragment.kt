package gr.dorberen.store.ui.bottomsheet.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.navigation.fragment.navArgs
import unnamed.BindingBottomSheetDialogFragment
import unnamed.WebViewArgs
import unnamed.WebViewBinding

class WebViewDialogFragment : BindingBottomSheetDialogFragment<WebViewBinding>() {

    private val viewModel by navArgs<WebViewArgs>()

    override val useDefaultBehavior: Boolean
        get() = false

    override val fixedHeightRatio: Float
        get() = 0.85f

    override fun inflateBinding(): WebViewBinding {
        return WebViewBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
    }

    /**
     * Suppression covers javaScriptEnabled, which setSettings turns on.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding.button.setOnClickListener { dismiss() }

        with(binding.webView) {

            fun WebSettings.setSettings() {
                // Cache is never used, so each open fetches fresh content.
                cacheMode = WebSettings.LOAD_NO_CACHE
                builtInZoomControls = false
                javaScriptEnabled = true
                domStorageEnabled = true
                setSupportMultipleWindows(true)
            }

            fun WebView.loadContent() {
                // A non-null url takes priority; otherwise the textRes string itself is loaded as
                // the URL.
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

                        // Removed first so settings and load run only once; later layout passes
                        // would otherwise reload the page.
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
