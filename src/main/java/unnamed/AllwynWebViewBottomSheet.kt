/*
 * Shows a URL in a WebView inside a bottom sheet. The first overload composes the sheet only while
 * the flag it is given is true. The second overload keeps its own visibility flag and URL in
 * remembered state. It opens the sheet whenever the navigation state emits a URL, and it clears
 * both values when the optional dismiss state emits.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import android.annotation.SuppressLint
import android.webkit.WebSettings
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.graphics.toArgb
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Web view bottom sheet.
 * @param isVisible State controlling sheet visibility
 * @param url URL to load in the WebView
 * @param modifier Modifier for sheet content
 * @param onDismiss Callback when sheet is dismissed
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun AllwynWebViewBottomSheet(
    isVisible: MutableState<Boolean>,
    url: StringBuilderUiModel,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = { hideSheet(isVisible) }
) {
    // Returning here removes the sheet from composition, so a dismiss that sets the flag to false
    // closes it on the next recomposition.
    if (!isVisible.value) return

    BasicBottomSheet(
        onDismiss = onDismiss,
        modifier = Modifier
    ) { scrollState ->
        val resolvedUrl = url.resolve()
        // The caller's modifier goes on the web content rather than the sheet, combined with the
        // scroll state that BasicBottomSheet supplies and with padding.
        val sheetModifier = modifier
            .verticalScroll(state = scrollState)
            .then(Modifier.padding(Dimensions.size32))

        WebViewContent(
            url = resolvedUrl,
            modifier = sheetModifier,
            webViewSetup = { webView ->
                webView.setBackgroundColor(Color.Transparent.toArgb())
                with(webView.settings) {
                    // LOAD_NO_CACHE makes each load skip the WebView cache and go to the network.
                    cacheMode = WebSettings.LOAD_NO_CACHE
                    builtInZoomControls = false
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    setSupportMultipleWindows(true)
                    loadWithOverviewMode = true
                }
            }
        )
    }
}

/**
 * Web view bottom sheet driven by navigation states
 */
@Composable
fun AllwynWebViewBottomSheet(
    navigationState: NavigationState<StringBuilderUiModel>,
    modifier: Modifier = Modifier,
    dismissState: NavigationState<Unit>? = null
) {
    // Both values survive recomposition; the sheet starts hidden and has no URL.
    val isVisible = remember { mutableStateOf(false) }
    val contentUrl = remember { mutableStateOf<StringBuilderUiModel?>(null) }

    // Each emitted URL replaces the previous one and reopens the sheet.
    navigationState.ObserveNavigation { url ->
        contentUrl.value = url
        isVisible.value = true
    }

    // With a null dismissState nothing resets the URL; the sheet can then only be hidden through
    // onDismiss.
    dismissState?.ObserveNavigation {
        resetSheetState(isVisible, contentUrl)
    }

    // Nothing is composed until a URL arrives. After dismissSheet the URL is kept, so the inner
    // overload is still composed but returns at its visibility check.
    contentUrl.value?.let { url ->
        AllwynWebViewBottomSheet(
            isVisible = isVisible,
            url = url,
            modifier = modifier,
            onDismiss = { dismissSheet(isVisible) }
        )
    }
}

@Suppress("NOTHING_TO_INLINE")
private inline fun hideSheet(isVisible: MutableState<Boolean>) {
    isVisible.value = false
}

@Suppress("NOTHING_TO_INLINE")
private inline fun dismissSheet(isVisible: MutableState<Boolean>) {
    isVisible.value = false
}

/**
 * Clearing the URL as well as the flag makes the let above compose nothing at all.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun resetSheetState(
    isVisible: MutableState<Boolean>,
    contentUrl: MutableState<StringBuilderUiModel?>
) {
    isVisible.value = false
    contentUrl.value = null
}
