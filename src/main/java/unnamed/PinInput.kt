package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.delete
import androidx.compose.foundation.text.input.placeCursorAtEnd
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/** A single PIN digit circle that shows a filled dot when a digit is entered */
@Composable
private fun PinDigitCircle(filled: Boolean) {
    // Read here so the Canvas draw block uses a color taken during composition.
    val dotColor = appColors().pinDot
    Box(
        modifier =
            Modifier
                .size(30.dp)
                .clip(CircleShape)
                .border(
                    pinCircleBorderWidth,
                    appColors().pinCircle,
                    CircleShape,
                ).background(
                    appColors().pinCircle,
                    shape = CircleShape,
                ),
        contentAlignment = Alignment.Center,
    ) {
        // Clipping keeps the scaling dot inside the circle outline.
        AnimatedVisibility(
            visible = filled,
            modifier = Modifier.clip(CircleShape),
            enter = scaleIn(initialScale = 0.4f) + fadeIn(),
            exit = scaleOut(targetScale = 0.2f) + fadeOut(),
        ) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                drawCircle(color = dotColor)
            }
        }
    }
}

/**
 * A PIN input component that displays digits as circles and reverts to empty on incorrect PIN
 *
 * @param pinLength The length of the PIN
 * @param onPinEntered Callback when the PIN changes
 * @param pinIncorrect Flag indicating if the PIN is incorrect (triggers revert animation)
 * @param onIncorrectPinHandled Callback to notify that incorrect PIN with animation has been handled
 * @param shouldRequestFocus Flag to request focus on the PIN input field
 * @param onFocusRequestCompleted Callback to notify that focus request has been completed
 * @param modifier Modifier for the PIN input
 * @param enabled Whether focus is requested again when the app resumes
 */
@Composable
fun PinInput(
    pinLength: Int,
    onPinEntered: (String) -> Unit,
    pinIncorrect: State<Boolean>,
    onIncorrectPinHandled: () -> Unit,
    shouldRequestFocus: State<Boolean>,
    onFocusRequestCompleted: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val pinState = rememberTextFieldState()

    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Animation for the "wrong PIN" scenario
    val shakeOffset = remember { Animatable(0f) }

    // The effect restarts only when the flag's value changes, so a second wrong PIN is animated
    // only if the caller resets the flag to false in between, normally from onIncorrectPinHandled.
    LaunchedEffect(pinIncorrect.value) {
        if (pinIncorrect.value) {
            // First subscene: clear the PIN
            pinState.edit { delete(0, length) }

            // Second subscene: shaking animation
            val shakeSequence =
                listOf(0f, -20f, 20f, -15f, 15f, -10f, 10f, -5f, 5f, 0f)
            // animateTo suspends, so the ten 50 ms steps run one after another, about 500 ms in
            // all; if the flag changes mid-shake the coroutine is cancelled and
            // onIncorrectPinHandled is not called.
            shakeSequence.forEach { offset ->
                shakeOffset.animateTo(
                    offset,
                    tween(durationMillis = 50, easing = LinearEasing),
                )
            }

            // Called only after the clear and the full shake, so the caller can keep the flag set
            // for the whole animation.
            onIncorrectPinHandled()
        }
    }

    // Handle external focus requests
    LaunchedEffect(shouldRequestFocus.value) {
        if (shouldRequestFocus.value) {
            focusRequester.requestFocus()
            keyboardController?.show()
            // Called even when no keyboard controller is available, so the caller always gets a
            // reset.
            onFocusRequestCompleted()
        }
    }

    // This effect runs whenever the app is opened again
    if (enabled) {
        // Keyed on the lifecycle owner so the observer moves to a new owner; when enabled turns
        // false the effect leaves composition and onDispose removes the observer.
        DisposableEffect(lifecycleOwner) {
            val observer =
                LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_RESUME) {
                        // The app has returned from background, request focus
                        focusRequester.requestFocus()
                        keyboardController?.show()
                    }
                }

            lifecycleOwner.lifecycle.addObserver(observer)

            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
    }

    // Tapping the PIN area moves the cursor to the end, focuses the field and shows the keyboard
    val onPinAreaClick: () -> Unit = {
        pinState.edit { placeCursorAtEnd() }
        focusRequester.requestFocus()
        keyboardController?.show()
    }

    // Reading the state text during composition recomposes this function on every edit, which
    // refreshes the circles.
    val pin = pinState.text.toString()

    // Report the PIN whenever it changes
    LaunchedEffect(pin) {
        // This also runs on first composition with an empty PIN, and again with "" after a
        // wrong-PIN clear; an unchanged PIN does not restart it.
        onPinEntered(pin)
    }

    // PIN display area with shake animation
    Box(
        modifier =
            modifier
                .applyShakeOffset(shakeOffset)
                .clip(MaterialTheme.shapes.medium)
                .background(appColors().pinFieldBackground)
                .border(
                    pinFieldBorderWidth,
                    appColors().pinFieldBorder,
                    MaterialTheme.shapes.medium,
                ).width(IntrinsicSize.Max)
                .height(IntrinsicSize.Max),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier.padding(pinFieldPadding),
            horizontalArrangement = Arrangement.spacedBy(pinDigitSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Draw one circle per digit
            for (i in 0 until pinLength) {
                // The input transformation keeps the PIN at most pinLength long, so it never has
                // more digits than circles.
                PinDigitCircle(filled = i < pin.length)
            }
        }

        // Hidden text field to capture keyboard input
        BasicTextField(
            state = pinState,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .focusRequester(focusRequester),
            inputTransformation =
                InputTransformation {
                    val currentText = this.asCharSequence()
                    // Limit to pinLength
                    if (currentText.length > pinLength) {
                        // Truncation runs before the digit check and keeps the leading characters:
                        // with pinLength 4, pasting "123456" leaves "1234".
                        this.delete(pinLength, currentText.length)
                    }

                    // Only accept digits
                    val isValid = this.asCharSequence().all { it.isDigit() }
                    if (!isValid) {
                        // Any non-digit left after truncation discards the whole edit, truncation
                        // included, so the field keeps its previous text; pasting "12a4" changes
                        // nothing.
                        this.revertAllChanges()
                    }
                },
            keyboardOptions =
                KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                ),
            textStyle =
                TextStyle(
                    color = appColors().pinText,
                    fontSize = 0.sp,
                ),
            cursorBrush = SolidColor(appColors().pinText),
        )

        // Overlay that handles taps on the PIN area without a ripple
        Box(
            modifier =
                Modifier
                    .matchParentSize()
                    .composed {
                        // Remembered inside composed so the same interaction source survives
                        // recomposition.
                        val interactionSource = remember { MutableInteractionSource() }
                        clickable(
                            interactionSource = interactionSource,
                            indication = null,
                        ) {
                            // This overlay sits above the text field and takes its taps, so the
                            // field gains focus only through the focus requester.
                            onPinAreaClick()
                        }
                    },
        )
    }
}

/** Helper extension to apply shake offset to modifier */
private fun Modifier.applyShakeOffset(shakeOffset: Animatable<Float, AnimationVector1D>): Modifier =
    this.graphicsLayer {
        // Reading the value inside the layer block updates only the layer during the shake,
        // without recomposing the Box.
        translationX = shakeOffset.value
    }
