/*
 * Hands out Android spans for link ranges and URL annotations, returning the same span object for
 * an equal key on repeated calls. Weak keys let an entry be dropped once nothing else references
 * its key.
 */
package unnamed

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import java.util.WeakHashMap

class LinkSpanCache {
    private val spansByAnnotation = WeakHashMap<UrlTag, URLSpan>()
    private val urlSpansByRange = WeakHashMap<AnnotatedText.Range<TextLink.Url>, URLSpan>()
    private val linkSpansByRange = WeakHashMap<AnnotatedText.Range<TextLink>, LinkClickableSpan>()

    fun clickableSpanFor(linkRange: AnnotatedText.Range<TextLink>): ClickableSpan =
        linkSpansByRange.getOrPut(linkRange) { LinkClickableSpan(linkRange.item) }

    fun urlSpanForRange(urlRange: AnnotatedText.Range<TextLink.Url>): URLSpan =
        urlSpansByRange.getOrPut(urlRange) { URLSpan(urlRange.item.url) }

    fun urlSpanForAnnotation(urlAnnotation: UrlTag): URLSpan =
        spansByAnnotation.getOrPut(urlAnnotation) { URLSpan(urlAnnotation.url) }
}
