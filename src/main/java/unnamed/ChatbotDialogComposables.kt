/*
 * Shows a chatbot as a header bar above a full-size web view, and asks for confirmation before it
 * closes. ChatbotDialog reads two values from ChatbotUiState: url, which feeds the web view, and
 * isExitDialogVisible, which shows the confirmation dialog. The header's close icon only calls
 * onOpenExitDialog. The real onCloseClicked runs only from the confirmation dialog's close button.
 * The caller owns all state, so it must change isExitDialogVisible when onOpenExitDialog or
 * onDismissExitDialog fires, or the dialog will never appear or go away.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

/**
 * A full-width bar with two icons pushed to the end and size32 apart. It has no state of its own,
 * and each click just calls its callback.
 */
@Composable
private fun ChatbotHeader(
    onMinimizeClicked: () -> Unit,
    onCloseClicked: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = getAppColors().headerBackground)
            .padding(all = Dimensions.size2),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size32, Alignment.End),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The background is transparent, so the pill shape draws nothing. The clickable area is
        // the size8 icon itself.
        Icon(
            painter = painterResource(R.drawable.ic_minus),
            contentDescription = stringResource(R.string.chatbot_minimize_button_content_description),
            modifier = Modifier
                .size(Dimensions.size8)
                .background(shape = AppShapes.pillShape, color = Color.Transparent)
                .clickable(onClick = { onMinimizeClicked() }),
            tint = Color.White,
        )
        Icon(
            painter = painterResource(R.drawable.ic_close_white),
            contentDescription = stringResource(R.string.chatbot_close_button_content_description),
            modifier = Modifier
                .size(Dimensions.size8)
                .background(shape = AppShapes.pillShape, color = Color.Transparent)
                .clickable(onClick = { onCloseClicked() }),
            tint = Color.White,
        )
    }
}

/**
 * The suppression covers the javaScriptEnabled line below. Because url.value is read here, this
 * composable recomposes whenever the url state changes.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
private fun ChatbotContent(
    uiState: ChatbotUiState,
    openLink: (link: String) -> Unit,
    handleDeeplinkFromAppLink: (link: String) -> Unit,
) {
    val url = uiState.url.value
    // Each recomposition creates a new DeeplinkWebViewClient. That client decides which of its two
    // callbacks a clicked link goes to.
    SimpleWebView(
        url = url,
        modifier = Modifier.fillMaxSize(),
        webViewClient = DeeplinkWebViewClient(
            onDeeplinkClick = { link -> handleDeeplinkFromAppLink(link) },
            onLinkClick = { link -> openLink(link) },
        ),
        onWebViewCreated = { webView ->
            webView.settings.apply {
                // These settings are applied in onWebViewCreated, after the view exists. DOM
                // storage turns on localStorage and sessionStorage for the page.
                javaScriptEnabled = true
                domStorageEnabled = true
            }
        },
    )
}

/**
 * Holds no state of its own. It reads everything from uiState and sends every user action up
 * through a callback.
 */
@Composable
fun ChatbotDialog(
    uiState: ChatbotUiState,
    openLink: (link: String) -> Unit,
    handleDeeplinkFromAppLink: (link: String) -> Unit,
    onMinimizeClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    onOpenExitDialog: () -> Unit,
    onDismissExitDialog: () -> Unit,
) {
    // This Dialog opens in its own window above the chatbot, even though it is emitted before the
    // Column. It stays up only while the flag is true.
    if (uiState.isExitDialogVisible.value) {
        ChatbotExitDialog(
            onCloseClicked = onCloseClicked,
            onDismissExitDialog = onDismissExitDialog,
        )
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Closing from the header is sent to onOpenExitDialog, so it needs confirmation.
        // Minimizing does not.
        ChatbotHeader(
            onMinimizeClicked = { onMinimizeClicked() },
            onCloseClicked = { onOpenExitDialog() },
        )
        ChatbotContent(
            uiState = uiState,
            openLink = { link -> openLink(link) },
            handleDeeplinkFromAppLink = { link -> handleDeeplinkFromAppLink(link) },
        )
    }
}

/**
 * Back presses, taps outside and the dismiss button all call onDismissExitDialog. The dialog never
 * hides itself; it goes away only when the caller clears the flag.
 */
@Composable
private fun ChatbotExitDialog(onCloseClicked: () -> Unit, onDismissExitDialog: () -> Unit) {
    Dialog(
        onDismissRequest = onDismissExitDialog,
    ) {
        // The white card takes 80% of the dialog's width and has corners rounded by size2.
        Column(
            modifier = Modifier
                .fillMaxWidth(fraction = 0.8f)
                .background(
                    color = Color.White,
                    shape = shapeFromDp(corner = Dimensions.size2),
                )
                .padding(all = Dimensions.size32),
            verticalArrangement = Arrangement.spacedBy(space = Dimensions.size32),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.chatbot_close_confirmation_title),
                color = Color.Black,
                lineHeight = adjustedFontSize(18.sp),
                style = AppTheme.typography.titleStyle,
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(Dimensions.size8, Alignment.End),
                verticalAlignment = Alignment.Top,
            ) {
                // The buttons sit at the end with dismiss first, and the close button is last.
                AppButtons.TextButton(
                    text = stringResource(R.string.chatbot_close_confirmation_dismiss_button),
                    onClick = onDismissExitDialog,
                    textStyle = AppTheme.typography.buttonStyle,
                )
                AppButtons.TextButton(
                    text = stringResource(R.string.chatbot_close_confirmation_close_button),
                    onClick = onCloseClicked,
                    textStyle = AppTheme.typography.buttonStyle,
                )
            }
        }
    }
}
