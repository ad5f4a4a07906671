package unnamed

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.util.fastForEach

/**
 * Composable that composes inline content using the provided composable.
 *
 * @param [text] a text passed to the Text Composable
 * @param [inlineContents] the list of [AnnotatedString.Range] used for the placement
 *                                  and substitution of the inline [Composable]s. These are typically
 *                                  created using [resolveInlineContent]
 */
@Composable
fun InlineChildren(
    text: AnnotatedString,
    inlineContents: List<AnnotatedString.Range<@Composable ((String) -> Unit)>>
) {
    // One Layout is emitted per range, in list order, and the range's own characters are passed to
    // its composable as the alternate text.
    inlineContents.fastForEach { range: AnnotatedString.Range<@Composable ((String) -> Unit)> ->
        val alternateText = text.subSequence(range.start, range.end).text
        Layout(
            content = { range.item(alternateText) },
            measurePolicy = InlineMeasurePolicy,
        )
    }
}

internal const val INLINE_CONTENT_TAG = "androidx.compose.foundation.text.inlineContent"

/**
 * Check if this text contains any Inline Composable placeholder.
 *
 * @return true if the text contains inline composable, otherwise false.
 */
fun AnnotatedString.hasInlineContent(): Boolean {
    // This scans the whole string, from 0 to length, so an empty string never has inline content.
    return hasStringAnnotations(INLINE_CONTENT_TAG, 0, length)
}
/**
 * This shared empty result is returned for a null or empty map, so those calls allocate no lists.
 */
private val EmptyInlineContents = Pair(
    listOf<AnnotatedString.Range<Placeholder>>(),
    listOf<AnnotatedString.Range<@Composable ((String) -> Unit)>>()
)

/**
 * Resolve placeholders and [Composable] contents in this string from the given
 * inlineContents map.
 *
 * @param [inlineContent] a map from a placeholder reference in the text to a composable function
 *                            that will be used to convert placeholders in the text. The
 *                            composable receives the text that is in the placeholder as a
 *                            parameter.
 *
 * @return a pair with placeholders to style corresponding annotated string ranges, and composable
 * content for prepared usage in the [InlineChildren]
 */
internal fun AnnotatedString.resolveInlineContent(
    inlineContent: Map<String, InlineTextContent>?
): Pair<List<AnnotatedString.Range<Placeholder>>, List<AnnotatedString.Range<@Composable ((String) -> Unit)>>> {
    // A null or empty map skips the annotation scan entirely.
    if (!inlineContent.isNullOrEmpty()) {
        val annotations = getStringAnnotations(INLINE_CONTENT_TAG, 0, length)

        val placeholders = ArrayList<AnnotatedString.Range<Placeholder>>()
        val children = ArrayList<AnnotatedString.Range<@Composable ((String) -> Unit)>>()
        for (i in annotations.indices) {
            val annotation = annotations[i]
            // An annotation whose key has no entry in the map is dropped from both lists, so the
            // two lists always stay the same length and index-aligned.
            val composable = inlineContent[annotation.item]
            if (composable != null) {
                placeholders.add(
                    AnnotatedString.Range(composable.placeholder, annotation.start, annotation.end)
                )
                children.add(
                    AnnotatedString.Range(composable.children, annotation.start, annotation.end)
                )
            }
        }
        return Pair(placeholders, children)
    }
    return EmptyInlineContents
}
