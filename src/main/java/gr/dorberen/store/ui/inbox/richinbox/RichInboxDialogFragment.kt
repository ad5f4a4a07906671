/*
 * Shows an inbox message inside a WebView in a bottom sheet. It shares the InboxViewModel stored
 * on the inbox navigation graph's back stack entry, so it sees the same state as the other screens
 * in that graph. On view creation it first sets up the WebView and then subscribes to two streams:
 * one gives base64 HTML that is loaded inline, and the other gives URLs that are loaded directly.
 * Only after that does it ask the view model to load the saved deeplink. Link taps go through
 * DeeplinkWebViewClient, either to the view model or out to a custom tab.
 */
package gr.dorberen.store.ui.inbox.richinbox

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import gr.dorberen.store.ui.inbox.InboxViewModel
import unnamed.BindingBottomSheetDialogFragment
import unnamed.DeeplinkWebViewClient
import unnamed.DialogRichInboxBinding
import unnamed.R
import unnamed.openInCustomTab

class RichInboxDialogFragment : BindingBottomSheetDialogFragment<DialogRichInboxBinding>() {

    /**
     * This is lazy because findNavController needs an attached fragment. getBackStackEntry throws
     * if inboxNavGraph is not on the back stack.
     */
    private val backStackEntry by lazy { findNavController().getBackStackEntry(R.id.inboxNavGraph) }
    /**
     * The store and extras come from the graph's back stack entry, so the instance outlives this
     * sheet while the graph stays on the back stack. Only the factory is this fragment's own
     * default.
     */
    private val viewModel: InboxViewModel by createViewModelLazy(InboxViewModel::class,
        storeProducer = { backStackEntry.viewModelStore },
        extrasProducer = { backStackEntry.defaultViewModelCreationExtras  },
        factoryProducer = { defaultViewModelProviderFactory }
    )

    override fun createBinding() = DialogRichInboxBinding.inflate(layoutInflater)

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() = with(getBinding()) {
        btnClose.setOnClickListener { dismissSheet() }

        webview.run {
            // Links go either to the view model's deeplink handling or out through openLink, so
            // taps do not navigate inside this WebView.
            webViewClient = DeeplinkWebViewClient( { url -> viewModel.handleIntentDeeplink(url) }, { url -> openLink( url ) } )
            webChromeClient = WebChromeClient()
            // JavaScript and DOM storage are on so that scripted HTML content can run. Pinch zoom
            // is allowed, but the on-screen zoom buttons are hidden.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.builtInZoomControls = true
            settings.setSupportZoom(true)
            settings.displayZoomControls = false
        }
    }

    private fun observeViewModel() {
        viewModel.getSubjects().observe(viewLifecycleOwner) { htmlData ->
            updateWebViewData(htmlData)
        }

        // Despite the getter's name, each value is treated as a URL and loaded into the WebView as
        // is.
        viewModel.getItemIds().observe(viewLifecycleOwner) { url ->
            loadUrl(url)
        }
    }

    private fun loadUrl(url: String) = with(getBinding()) {
        webview.run {
            loadUrl(url)
        }
    }

    /**
     * When the fragment is detached, activity is null and the link is dropped without any
     * feedback.
     */
    private fun openLink(link: String) {
        activity?.also { context ->
            context.openInCustomTab(link)
        }
    }
    private fun updateWebViewData(htmlData: String) = with(getBinding()) {
        webview.run {
            // The HTML arrives base64-encoded
            loadData(htmlData, "text/html; charset=UTF-8", "base64");
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupWebView()
        observeViewModel()
        viewModel.loadSavedDeeplink()
    }

    override fun useDefaultBehavior() = false
    override fun getFixedHeightRatio() = 1.0f
}
