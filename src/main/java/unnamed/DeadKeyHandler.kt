/*
 * Turns key events into code points, holding a dead accent key until the next key arrives and then
 * combining the two into one character.
 */
package unnamed

import android.view.KeyCharacterMap
import android.view.KeyEvent

internal class DeadKeyHandler {
    private var pendingDeadKey: Int? = null

    fun handleKeyEvent(event: KeyEvent): Int? {
        val unicodeChar = keyCodePoint(event)
        val indicator = unicodeChar and Int.MIN_VALUE

        return when {
            // A set top bit marks a dead key; remember it for the next key event
            indicator != 0 -> {
                pendingDeadKey = unicodeChar and 0x7fffffff
                null
            }

            pendingDeadKey != null -> pendingDeadKey!!.let { pendingDeadKey ->
                this.pendingDeadKey = null
                // The pending accent is cleared before combining, so it applies to one key only;
                // getDeadChar returns 0 when no combination exists, and then the plain character
                // is returned and the accent is dropped.
                KeyCharacterMap
                    .getDeadChar(pendingDeadKey, unicodeChar)
                    .takeIf { it != 0 }
                    ?: unicodeChar
            }

            else -> unicodeChar
        }
    }
}
