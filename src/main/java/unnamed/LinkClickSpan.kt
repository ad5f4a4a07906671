package unnamed

import android.text.style.ClickableSpan
import android.view.View

/**
 * Span that forwards clicks to the listener of its link.
 */
internal class LinkClickSpan(private val link: ch2) : ClickableSpan() {

    override fun onClick(widget: View) {
        // When link.a() is null, the click is ignored.
        link.a()?.a(link)
    }
}
