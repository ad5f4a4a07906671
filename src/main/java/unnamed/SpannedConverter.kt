/*
 * Converts Android text types into the app's own types. Platform spans on a Spanned become ranged
 * ParagraphStyleRef entries, a TextFieldCharSequence becomes an ExtractedText for input methods,
 * and a TransferableSource becomes a ClipEntry. Span conversion dispatches on the span class, and
 * helpers handle style and typeface spans. Families whose name matches a known FontFamilyFactory
 * reuse that instance; other names are resolved through Typeface.create.
 */
package unnamed

import android.content.ClipData
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.UnderlineSpan
import android.view.inputmethod.ExtractedText
import androidx.compose.ui.graphics.Color

/**
 * Returns null, not an empty list, when no span maps to a style, because the list is only
 * allocated on the first match. Each range keeps its span's own start and end, so overlapping
 * spans yield overlapping ranges.
 */
fun Spanned.extractSpanStyles(): List<Range<ParagraphStyleRef>>? {
    var result: MutableList<Range<ParagraphStyleRef>>? = null
    getSpans(0, length, Any::class.java).forEach { span ->
        span.spanToStyle()?.let { spanStyle ->
            val resultList = result ?: ArrayList<Range<ParagraphStyleRef>>().also {
                result = it
            }
            resultList.add(
                Range(
                    item = spanStyle,
                    start = getSpanStart(span),
                    end = getSpanEnd(span)
                )
            )
        }
    }
    return result
}

/**
 * Any span type not listed yields null and is dropped by the caller.
 */
private fun Any.spanToStyle(): ParagraphStyleRef? =
    when (this) {
        is BackgroundColorSpan -> ParagraphStyleRef(background = Color(backgroundColor))
        is ForegroundColorSpan -> ParagraphStyleRef(foreground = Color(foregroundColor))
        is StrikethroughSpan -> ParagraphStyleRef(textDecoration = TextDecoration.LineThrough)
        is StyleSpan -> styleSpanToStyle()
        is TypefaceSpan -> typefaceSpanToStyle()
        is UnderlineSpan -> ParagraphStyleRef(textDecoration = TextDecoration.Underline)
        else -> null
    }

/**
 * Typeface.NORMAL and any other style value give null, so such StyleSpans add no range.
 */
private fun StyleSpan.styleSpanToStyle(): ParagraphStyleRef? =
    when (style) {
        Typeface.BOLD -> ParagraphStyleRef(fontWeight = FontWeightRef.bold())
        Typeface.ITALIC -> ParagraphStyleRef(fontStyle = FontStyleRef.italic())
        Typeface.BOLD_ITALIC ->
            ParagraphStyleRef(
                fontWeight = FontWeightRef.bold(),
                fontStyle = FontStyleRef.italic()
            )

        else -> null
    }


private fun TypefaceSpan.typefaceSpanToStyle(): ParagraphStyleRef {
    // Known family names are checked first so they return the shared factory instance without a
    // Typeface lookup.
    val family = when (family) {
        FontFamilyFactory.regular().name -> FontFamilyFactory.regular()
        FontFamilyFactory.medium().name -> FontFamilyFactory.medium()
        FontFamilyFactory.bold().name -> FontFamilyFactory.bold()
        FontFamilyFactory.semiBold().name -> FontFamilyFactory.semiBold()
        else -> toFontFamily(family)
    }
    return ParagraphStyleRef(fontFamily = family)
}

private fun toFontFamily(familyName: String?): FontFamilyFactory? {
    // A null or empty name gives no family, so the resulting style has a null fontFamily.
    if (familyName.isNullOrEmpty()) return null
    val typeface = Typeface.create(familyName, Typeface.NORMAL)
        .let { createdTypeface ->
            // A lookup that falls back to the default typeface means the family is unknown
            if (createdTypeface == Typeface.DEFAULT ||
                createdTypeface == Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            ) {
                null
            } else {
                createdTypeface
            }
        }
    return typeface?.let { fontFamilyFromTypeface(it) }
}

internal fun TextFieldCharSequence.toExtractedText(): ExtractedText {
    val textInput = ExtractedText().apply {
        text = this@toExtractedText
        startOffset = 0
        partialEndOffset = this@toExtractedText.length
        // A partialStartOffset of -1 reports the whole text rather than a partial change.
        partialStartOffset = -1
        selectionStart = this@toExtractedText.selection.start
        selectionEnd = this@toExtractedText.selection.end
        // Text with no newline is flagged single-line: "ab" sets FLAG_SINGLE_LINE, while text
        // containing a line break sets no flags.
        flags = if (!this@toExtractedText.contains('\n')) {
            ExtractedText.FLAG_SINGLE_LINE
        } else {
            0
        }
    }
    return textInput
}

fun TransferableSource.toClipEntry(extras: Bundle?): ClipEntry {
    val clipEntry = ClipData(label, ClipData.Item(uri)).toEntry()
    val source = ClipEntry.Flags.PLAIN.value()
    val metadata = labelEntry(label)
    // Null extras fall back to Bundle.EMPTY, so LinkContent always receives a Bundle.
    val content = LinkContent(linkUri, extras ?: Bundle.EMPTY)

    return ClipEntry(clipEntry, metadata, source, content)
}
