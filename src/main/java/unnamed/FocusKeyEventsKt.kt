/*
 * Provides a Compose modifier that turns physical D-pad key-downs into focus moves and hides the
 * soft keyboard on a center press. It reports whether it handled the key, so an unhandled key
 * keeps propagating.
 */
package unnamed

import android.view.InputDevice
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.KeyEvent.KEYCODE_DPAD_UP
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type

private fun KeyEvent.isKeyCode(keyCode: Int) = key.nativeKeyCode == keyCode

fun Modifier.onFocusKeyEvent(
    textFieldState: TextFieldState,
    focusManager: FocusManager
): Modifier = onKeyEvent { keyEvent ->
    var handled = false
    val device = keyEvent.nativeKeyEvent.device
    // Key-ups, virtual devices and devices without D-pad support fall through and return false.
    if (device?.supportsSource(InputDevice.SOURCE_DPAD) == true && !device.isVirtual && keyEvent.type == KeyEventType.KeyDown) {
        // events coming from the keyboard source are left alone
        if (keyEvent.nativeKeyEvent.source == 257) return@onKeyEvent false
        when {
            keyEvent.isKeyCode(KEYCODE_DPAD_UP) -> {
                // Uses moveFocus's result, so a key pressed at the edge of the layout counts as
                // unhandled.
                handled = focusManager.moveFocus(FocusDirection.Up)
            }

            keyEvent.isKeyCode(KEYCODE_DPAD_DOWN) -> {
                handled = focusManager.moveFocus(FocusDirection.Down)
            }

            keyEvent.isKeyCode(KEYCODE_DPAD_LEFT) -> {
                handled = focusManager.moveFocus(FocusDirection.Left)
            }

            keyEvent.isKeyCode(KEYCODE_DPAD_RIGHT) -> {
                handled = focusManager.moveFocus(FocusDirection.Right)
            }

            keyEvent.isKeyCode(KEYCODE_DPAD_CENTER) -> {
                // Center is always consumed, even when there is no keyboard controller to hide.
                textFieldState.keyboardController?.hide()
                handled = true
            }
        }
    }
    handled
}
