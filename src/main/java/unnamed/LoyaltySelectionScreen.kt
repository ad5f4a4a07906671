/*
 * Draws the loyalty opt-in screen and handles its side effects. LoyaltySelectionScreen reads one
 * LoyaltySelectionUiState and wires its three callbacks to the checkbox, the terms link and the
 * continue button. ObserveEventsAndSideEffects passes completion events on to the caller. It keeps
 * a local page that a showWebViewBottomSheet event sets, and while that page is set, a bottom
 * sheet shows a WebView with its resolved URL.
 */
package unnamed

import android.webkit.WebView
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.collections.immutable.persistentListOf

/** The loyalty choice: whether the terms are accepted, and what the screen's actions do. */
data class LoyaltySelectionUiState(
    val onAcceptTermsChange: (Boolean) -> Unit,
    val onNavigateToWebView: (String) -> Unit,
    val onContinue: () -> Unit,
    val acceptedTerms: MutableState<Boolean> = mutableStateOf(false),
)

/** Passes navigation on and shows the terms page in a bottom sheet when asked. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ObserveEventsAndSideEffects(
    sideEffects: State<LoyaltySelectionSideEffects>,
    handleNavigationEvent: (NavigationEvent) -> Unit,
) {
    sideEffects.value.navigationToCompletion.ObserveNavigation(handleNavigationEvent)
    /**
     * remember keeps the page across recompositions, and null means no sheet. It is not saved, so
     * it is lost when this composable leaves the composition.
     */
    val page = remember { mutableStateOf<LabelResolver?>(null) }
    sideEffects.value.showWebViewBottomSheet.ObserveNavigation { page.value = it }
    /**
     * The sheet exists only while a page is set. resolve() turns the page into the URL string that
     * is loaded below.
     */
    page.value?.let { model ->
        val url = model.resolve()
        // Dismissing sets page back to null, which removes the sheet. A later event can set it
        // again.
        ModalBottomSheet(onDismissRequest = { page.value = null }) {
            // factory runs only when the view is created, so the URL is loaded at that point.
            // There is no update block.
            AndroidView(
                factory = { context -> WebView(context).apply { loadUrl(url) } },
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

@Composable
fun LoyaltySelectionScreen(uiState: State<LoyaltySelectionUiState>) {
    val state = uiState.value
    // The second, fourth and sixth parts of the description are highlighted.
    val parts = listOf(
        stringResource(R.string.loyalty_selection_description_1),
        stringResource(R.string.loyalty_selection_description_2),
        stringResource(R.string.loyalty_selection_description_3),
        stringResource(R.string.loyalty_selection_description_4),
        stringResource(R.string.loyalty_selection_description_5),
        stringResource(R.string.loyalty_selection_description_6),
    )
    val description = buildAnnotatedString {
        // index > 0 skips the space before the first part, so six parts get five single spaces.
        // index % 2 == 1 picks indices 1, 3 and 5.
        parts.forEachIndexed { index, part ->
            if (index > 0) append(" ")
            if (index % 2 == 1) withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(part) } else append(part)
        }
    }
    // This is resolved here because stringResource is composable and cannot be called inside the
    // click lambda below.
    val termsPath = stringResource(R.string.loyalty_terms_path)
    val linkColor = appColors().link

    OnboardingWaveBase(
        iconRes = R.drawable.img_loyalty_selection,
        title = stringResource(R.string.loyalty_selection_title),
        contentBody = {
            Text(
                text = description,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The checkbox only records the choice; it is read when continue is clicked.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The box shows acceptedTerms and reports taps through onAcceptTermsChange.
                // Nothing here writes acceptedTerms, so the box flips only if that callback
                // updates it.
                Checkbox(checked = state.acceptedTerms.value, onCheckedChange = state.onAcceptTermsChange)
                // Only the link text within the label is clickable. Tapping it passes termsPath to
                // onNavigateToWebView.
                Text(
                    text = markdownText(
                        text = stringResource(R.string.loyalty_selection_label),
                        clickableText = persistentListOf(
                            MarkdownSpan.ClickableText(
                                text = stringResource(R.string.loyalty_selection_label_link),
                                fontWeight = FontWeight.Bold,
                                color = linkColor,
                                onClicked = { state.onNavigateToWebView(termsPath) },
                            ),
                        ),
                    ),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        },
        contentFooter = {
            FilledButton(
                label = stringResource(R.string.loyalty_selection_continue),
                onClicked = state.onContinue,
            )
        },
    )
}
