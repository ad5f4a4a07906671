/*
 * Shows a streaming HTML player inside a resizable container that hosts one remembered WebView.
 * The factory sets up that WebView once, and update reloads the model's HTML with its size
 * placeholders filled in. onRelease clears the WebView and destroys it when it leaves composition.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Width and height default to dp values given as strings. On a 411 dp wide screen, height becomes
 * 411 / 1.37 = 300.0 and is substituted as the text "300.0".
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun PerformStreamWebView(
    performStreamingModel: PerformStreamingModel,
    modifier: Modifier = Modifier,
    autoPlay: Boolean = true,
    width: String = LocalConfiguration.current.screenWidthDp.toString(),
    height: String = (LocalConfiguration.current.screenWidthDp / 1.37).toString(),
    minHeight: Dp = 0.dp,
    maxHeight: Dp = 250.dp
) {
    val context = LocalContext.current
    // The WebView is remembered so the same instance survives recomposition, and the factory
    // configures and returns that instance rather than creating a new one.
    val webView = remember { WebView(context) }
    // Dragging the player off screen does nothing. The empty lambda is remembered so the same
    // instance is passed on every recomposition.
    val onClose: () -> Unit = remember { {} }

    ResizablePlayerContainer(
        modifier,
        autoPlay,
        maxHeight,
        collapsedHeight = minHeight,
        onDraggedOffScreen = onClose,
    ) { videoModifier ->
        AndroidView(
            factory = {
                webView.apply {
                    webViewClient = PerformStreamWebViewClient()
                    webChromeClient = PerformStreamChromeClient()
                    setLayerType(View.LAYER_TYPE_HARDWARE, null)
                    // Colour 0 is fully transparent ARGB, so the page shows through without a
                    // background.
                    setBackgroundColor(0)
                    settings.cacheMode = WebSettings.LOAD_NO_CACHE
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    settings.builtInZoomControls = false
                    settings.javaScriptCanOpenWindowsAutomatically = true
                    // Lets media start without a user tap, which autoplay needs.
                    settings.mediaPlaybackRequiresUserGesture = false
                    settings.defaultTextEncodingName = "utf-8"
                    alpha = 0.99f
                    if (isClickable) {
                        setOnTouchListener(null)
                    }
                }
            },
            modifier = videoModifier,
            onRelease = {
                it.clearHistory()
                it.clearCache(true)
                it.clearFormData()
                it.destroy()
            },
            update = {
                // The HTML template carries <width> and <height> placeholders for the player size
                it.loadDataWithBaseURL(
                    "https://performgroup.com",
                    performStreamingModel.html
                        .replace("<width>", width)
                        .replace("<height>", height),
                    "text/html",
                    "utf-8",
                    null
                )
            }
        )
    }
}
