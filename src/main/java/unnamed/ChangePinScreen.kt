/*
 * Renders the change-PIN screen from a ChangePinState: a header image, a title, a four-digit PIN
 * entry and an outlined button. The public composable reads the State and passes its current value
 * to a private content composable. That content forwards every user action through callbacks held
 * in the state.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import unnamed.Dimensions.contentPadding
import unnamed.Dimensions.contentSpacing
import unnamed.Dimensions.screenTopPadding

/**
 * Reading uiState.value here makes this composable recompose when the state changes.
 */
@Composable
internal fun ChangePinScreen(
    uiState: State<ChangePinState>
) {
    ChangePinScreenContent(
        uiState = uiState.value
    )
}

@Composable
private fun ChangePinScreenContent(
    uiState: ChangePinState,
    modifier: Modifier = Modifier
) {
    // The PIN is new, so it is never wrong; the flag only fills PinInput's parameter.
    val pinIncorrect = remember {
        mutableStateOf(false)
    }

    // Inset padding comes before the scroll, while the top padding comes after it, so that padding
    // sits inside the scrolled content and moves with it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(appColors().screenBackground)
            .primaryInsetsPadding()
            .secondaryInsetsPadding()
            .verticalScroll(rememberScrollState())
            .padding(top = screenTopPadding),
        verticalArrangement = Arrangement.spacedBy(contentSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image is decorative, so it has no content description; its width is capped and its
        // height follows the 11:1 ratio, e.g. 330 dp wide gives 30 dp tall.
        Image(
            painter = painterResource(R.drawable.change_pin_image),
            contentDescription = null,
            modifier = Modifier
                .padding(contentPadding)
                .widthIn(max = headerImageMaxWidth)
                .aspectRatio(11f)
        )

        Text(
            text = stringResource(R.string.change_pin_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = contentPadding),
            color = appColors().primaryText,
            fontSize = 22.sp,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title
        )

        // The entered PIN goes to the state's callback; focus is requested when the state asks,
        // and completion is reported back through onFocusRequestCompleted.
        PinInput(
            pinLength = 4,
            onPinEntered = uiState.onPinEntered,
            pinIncorrect = pinIncorrect,
            onIncorrectPinHandled = { pinIncorrect.value = false },
            shouldRequestFocus = uiState.isFocusRequested,
            onFocusRequestCompleted = uiState.onFocusRequestCompleted,
        )

        // This button triggers the state's skip callback; it does not submit the PIN.
        AppButtons.OutlinedButton(
            text = stringResource(R.string.change_pin_button),
            onClick = uiState.onSkipClicked
        )
    }

}
