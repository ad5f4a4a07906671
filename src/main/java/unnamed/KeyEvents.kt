package unnamed

import android.view.KeyEvent

/**
 * True if event's [action] is [KeyEvent.ACTION_DOWN] and its [unicodeChar] is not an ISO control code.
 */
val KeyEvent.isTypedEvent: Boolean
    get() = action == KeyEvent.ACTION_DOWN && !Character.isISOControl(unicodeChar)
