/*
 * A WebView that behaves according to currentState. Each invalidate reports the content height to
 * callback. Outside compact mode, touches keep parents from intercepting. In compact mode, lifting
 * a finger ends in a click.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView

internal class CompactWebView(
    context: Context
) : WebView(context) {

    lateinit var callback: SizeChangeListener

    var currentState: ViewMode? = null

    override fun invalidate() {
        super.invalidate()
        // callback must be set before the content height becomes positive, or the lateinit access
        // throws.
        if (contentHeight > 0) {
            callback.onSizeChanged(contentHeight)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A null state also counts as non-compact here.
        if (currentState != ViewMode.COMPACT) {
            requestDisallowInterceptTouchEvent(true)
        }
        return super.onTouchEvent(event)
    }

    // The given listener is ignored; a tap in compact mode is turned into a click
    @SuppressLint("ClickableViewAccessibility")
    override fun setOnTouchListener(listener: View.OnTouchListener?) {
        super.setOnTouchListener { view, event ->
            if (event?.action == MotionEvent.ACTION_UP && currentState == ViewMode.COMPACT) {
                performClick()
            } else {
                false
            }
        }
    }
}
