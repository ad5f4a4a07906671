/*
 * Shows the HTML of a LiveTrackerModel in a CompactWebView inside a Box whose height follows the
 * size the view reports. One view instance is remembered per composition and handed to
 * AndroidView. Its factory configures the view, its update step reloads content only when the
 * model state changes, and its release step wipes and destroys the view. Size reports go through
 * the callback into Compose state, and that state sets the Box height.
 */
package unnamed

import android.content.Context
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import timber.log.Timber

@Composable
fun LiveTracker(
    modifier: Modifier = Modifier,
    liveTrackerModel: LiveTrackerModel,
    clickable: Boolean,
    onClick: () -> Unit = {},
) {
    // Initial height in dp until the web content reports its own size
    var height by remember {
        mutableIntStateOf(70)
    }
    val context = LocalContext.current
    val webView = remember { CompactWebView(context) }
    // The callback is reassigned on every recomposition. The equality check skips writing the same
    // height, so an unchanged size does not cause another recomposition.
    webView.callback = object : SizeChangeListener {
        override fun onSizeChanged(newSize: Int) {
            if (height != newSize) {
                height = newSize
            }
        }
    }
    Box(
        modifier = modifier
            .height(height.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // The factory returns the remembered instance, so the view on screen is the same one that
        // carries the size callback above.
        AndroidView(
            factory = { webView.createWebView(clickable, onClick, it) },
            onRelease = { view -> view.clearWebView() },
            update = { view -> view.updateWebView(liveTrackerModel) }
        )
    }
}

/**
 * Runs when AndroidView releases the view. It clears history, cache including disk files, and form
 * data before destroy.
 */
private fun CompactWebView.clearWebView() {
    clearHistory()
    clearCache(true)
    clearFormData()
    destroy()
}

private fun CompactWebView.updateWebView(liveTrackerModel: LiveTrackerModel) {
    // If recomposition keeps the same state, nothing is reloaded. If the HTML is empty,
    // currentState is not recorded, so later non-empty HTML for that same state still loads.
    if (currentState != liveTrackerModel.state) {
        if (liveTrackerModel.html.isNotEmpty()) {

            currentState =
                liveTrackerModel.state
            // Using the assets folder as the base URL lets relative links in the HTML resolve to
            // files bundled under assets.
            loadDataWithBaseURL(
                "file:///android_asset/",
                liveTrackerModel.html,
                "text/html",
                null,
                null
            )
        }
    }
    Timber.tag("Live Tracker").d("On Update")
}

private fun CompactWebView.createWebView(
    clickable: Boolean,
    onClick: () -> Unit,
    context: Context
) = this.apply {
    webViewClient = WebViewClient()
    settings.cacheMode = WebSettings.LOAD_NO_CACHE
    settings.javaScriptEnabled = true
    setLayerType(View.LAYER_TYPE_HARDWARE, null)
    settings.builtInZoomControls = false
    settings.domStorageEnabled = true
    settings.defaultTextEncodingName = "utf-8"
    settings.loadWithOverviewMode = true
    settings.setSupportMultipleWindows(true)
    clipToOutline = true
    alpha = 0.99f
    Timber.tag("Live Tracker").d("In Factory")
    // When clickable, any touch listener is removed and a tap on the view calls onClick.
    if (clickable) {
        setOnTouchListener(null)
        setOnClickListener { onClick.invoke() }
    }
}
