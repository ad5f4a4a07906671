/*
 * StaticPage starts a fetch for pageId, reads the view model's UI state, and wraps the fetched
 * body in an HTML shell that links a stylesheet. StaticPageContent then draws a loading circle
 * while isLoading is true. Depending on the screen state, it shows nothing, an error message, or
 * the web view. When a page finishes loading, the web view sends LoaderState.HideLoader back
 * through onHideLoader, which StaticPage wires to viewModel.handleEvent.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import gr.dorberen.ui.presentation.main_activity.screens.static_page.StaticPageViewModel

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun StaticDataWebView(data: String, onHideLoader: (LoaderState) -> Unit) {

    val state = rememberWebViewState(data)
    val chromeClient = remember { ComposeWebChromeClient() }
    // The client is remembered without keys, so its onPageFinished keeps the onHideLoader lambda
    // from the first composition and ignores later ones.
    val webClient = remember {
        object : ComposeWebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                onHideLoader(LoaderState.HideLoader)
            }
        }
    }

    ComposeWebView(
        state = state,
        captureBackPresses = false,
        onCreated = { webView ->
            webView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            webView.settings.apply {
                setSupportMultipleWindows(true)
                setSupportZoom(false)
                builtInZoomControls = false
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
            }
        },
        client = webClient,
        chromeClient = chromeClient,
    )
}

@Composable
fun StaticPage(
    modifier: Modifier = Modifier,
    viewModel: StaticPageViewModel,
    pageId: String,
) {
    // Keyed on Unit, so the fetch runs once per entry into composition and does not run again if
    // pageId changes while the page stays composed.
    LaunchedEffect(Unit) {
        viewModel.fetchStaticPageContent(pageId)
    }

    val uiState = viewModel.uiState.collectAsState()
    val content = uiState.value.staticPageContent.value

    // Rebuilt only when content changes; content is inserted into the body as is, with no
    // escaping.
    val staticPageDataHtml: String = remember(content) {
        "<html><head><link href=\"static_pages_style.css\" type=\"text/css\" rel=\"stylesheet\"/></head><body>$content</body></html>"
    }

    StaticPageContent(
        modifier = modifier,
        data = staticPageDataHtml,
        staticPageState = uiState.value.staticPageState.value,
        isLoading = uiState.value.isLoading.value,
        onHideLoader = viewModel::handleEvent
    )
}

@Composable
fun StaticPageContent(
    modifier: Modifier,
    data: String,
    staticPageState: ScreenState2,
    isLoading: Boolean,
    onHideLoader: (LoaderState) -> Unit
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The loader is the Box's first child, so anything drawn by the branch below is placed
        // over it rather than under it.
        if (isLoading) {
            LoadingCircle(
                modifier = Modifier.fillMaxWidth(),
                color = SBTheme.colors.loaderColor
            )
        }
        // Initial draws nothing; a null ErrorMessage text shows as empty, and a null ErrorResource
        // id falls back to generic_error_message.
        when (val state = staticPageState) {
            is ScreenState2.Initial -> {}
            is ScreenState2.ErrorMessage -> NoResultsMessage(
                modifier = Modifier.fillMaxWidth(),
                message = state.message.orEmpty(),
                textColor = SBTheme.colors.messageColor
            )

            is ScreenState2.ErrorResource -> NoResultsMessage(
                modifier = Modifier.fillMaxWidth(),
                message = stringResource(id = state.messageResId ?: R.string.generic_error_message),
                textColor = SBTheme.colors.messageColor
            )

            is ScreenState2.Idle -> StaticDataWebView(data, onHideLoader)
        }
    }
}
