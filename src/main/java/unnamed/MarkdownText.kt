package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import kotlinx.collections.immutable.ImmutableList

/** A styled part of a text built by [markdownText]. */
sealed class MarkdownSpan {
    /** [text] drawn with [fontWeight] and [color]; a tap on it calls [onClicked]. */
    data class ClickableText(
        val text: String,
        val fontWeight: FontWeight,
        val color: Color,
        val onClicked: () -> Unit,
    ) : MarkdownSpan()
}

/**
 * [text] with each of [clickableText] made a link: where the text holds the span's words those
 * words become the link, otherwise the span is added after the text.
 */
fun markdownText(text: String, clickableText: ImmutableList<MarkdownSpan.ClickableText>): AnnotatedString =
    buildAnnotatedString {
        append(text)
        clickableText.forEach { span ->
            var start = text.indexOf(span.text)
            if (start < 0) {
                append(" ")
                start = length
                append(span.text)
            }
            addLink(
                LinkAnnotation.Clickable(
                    tag = span.text,
                    styles = TextLinkStyles(SpanStyle(fontWeight = span.fontWeight, color = span.color)),
                    linkInteractionListener = { span.onClicked() },
                ),
                start,
                start + span.text.length,
            )
        }
    }
