/*
 * Starts stylus handwriting on the wrapped view through inputMethodManager.
 */
package unnamed

import android.view.View

internal open class StylusHandwritingView(view: View) : ImeKeyEventSender(view) {
    override fun startHandwriting() {
        inputMethodManager.startStylusHandwriting(view)
    }
}
