/*
 * Converts an annotated string into an Android SpannableString, turning each style range, string
 * annotation, URL annotation and link annotation into platform spans over the same character
 * offsets. toSpannable walks these four collections in that order and hands each style range to
 * applySpanStyle, which relies on SpanStyleApplier for color, size, background and shadow. URL and
 * link spans come from the supplied cache rather than being built here. Every span uses
 * exclusive-exclusive flags, so text inserted at a range edge does not pick them up.
 */
package unnamed

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan

/**
 * Adds one span per attribute that is set over start to end; attributes left null add nothing.
 */
private fun applySpanStyle(spannableString: android.text.SpannableString, spanStyle: ParagraphStyleRef, start: Int, end: Int, density: Density, fontFamilyResolver: BaseSwitch.FontFamilyResolver) {
    SpanStyleApplier.applyColor(spannableString, spanStyle.color, start, end)

    SpanStyleApplier.applyFontSize(spannableString, spanStyle.fontSize, density, start, end)

    // Either weight or style alone is enough for a StyleSpan; the missing half defaults to normal.
    if (spanStyle.fontWeight != null || spanStyle.fontStyle != null) {
        spannableString.setSpan(
            StyleSpan(
                AndroidTypefaceKt.typefaceStyleFor(
                    spanStyle.fontWeight ?: ColorPalette2.Normal,
                    spanStyle.fontStyle?.value ?: FontStyle.Companion.Normal.value
                )
            ),
            start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    if (spanStyle.fontFamily != null) {
        val fontFamily = spanStyle.fontFamily!!
        // A descriptor family is applied by its name; any other family is resolved to a Typeface,
        // with synthesis defaulting to All when unset.
        if (fontFamily is FontFamilyDescriptor) {
            spannableString.setSpan(
                TypefaceSpan(fontFamily.name), start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            val typeface = fontFamilyResolver.resolve(fontFamily, synthesis = spanStyle.fontSynthesis ?: FontSynthesis.Companion.All).value as Typeface
            spannableString.setSpan(
                TypefaceSpanFactory.toSpan(typeface), start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    // Underline and line-through are checked separately, so a decoration holding both gets both
    // spans.
    if (spanStyle.textDecoration != null) {
        if (spanStyle.textDecoration!!.contains(TextDecorationRef.Companion.underline)) {
            spannableString.setSpan(
                android.text.style.UnderlineSpan(), start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (spanStyle.textDecoration!!.contains(TextDecorationRef.Companion.lineThrough)) {
            spannableString.setSpan(
                android.text.style.StrikethroughSpan(), start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    if (spanStyle.textGeometricTransform != null) {
        spannableString.setSpan(
            android.text.style.ScaleXSpan(spanStyle.textGeometricTransform!!.scaleX),
            start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    SpanStyleApplier.applyBackground(spannableString, background = spanStyle.background, start, end)
    SpanStyleApplier.applyShadow(spannableString, shadow = spanStyle.shadow, start, end)
}

/**
 * Spans are added in a fixed order: styles, string annotations, URL annotations, then links; the
 * result always has the same text as the input.
 */
internal fun toSpannable(annotatedString: AnnotatedString, density: Density, fontFamilyResolver: BaseSwitch.FontFamilyResolver, urlSpanCache: UrlSpanCache): SpannableString {
    val spannableString = SpannableString(annotatedString.text)

    val spanStyles = annotatedString.spanStyles
    if (spanStyles != null) {
        for (index in 0 until spanStyles.size) {
            val range = spanStyles[index]
            applySpanStyle(
                spannableString, spanStyle = range.item.copy(
                    fontFamily = null
                ), range.start, range.end, density, fontFamilyResolver
            )
        }
    }

    // Annotations are queried over the whole text, from 0 to its length.
    val stringAnnotations = annotatedString.getStringAnnotations(0, annotatedString.length)
    for (index in 0 until stringAnnotations.size) {
        val range = stringAnnotations[index]
        spannableString.setSpan(
            SpanFactory.create(range.item),
            range.start, range.end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    val urlAnnotations = annotatedString.getUrlAnnotations(0, annotatedString.length)
    for (index in 0 until urlAnnotations.size) {
        val range = urlAnnotations[index]
        spannableString.setSpan(
            urlSpanCache.getUrlAnnotationSpan(range.item),
            range.start, range.end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    val linkAnnotations = annotatedString.getLinkAnnotations(0, annotatedString.length)
    for (index in 0 until linkAnnotations.size) {
        val range = linkAnnotations[index]
        // Empty ranges get no span
        if (range.end != range.start) {
            val tag = range.item
            // A TtsTag with no URL is recast as a URL range and takes the cache's URL range span;
            // every other link takes a clickable span.
            if (tag is AnnotationTag.TtsTag && tag.url == null) {
                spannableString.setSpan(
                    urlSpanCache.getUrlRangeSpan(range.toUrlAnnotation()), range.start, range.end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                spannableString.setSpan(
                    urlSpanCache.getClickableSpan(range), range.start, range.end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
    return spannableString
}

/**
 * The cast holds only because the caller checks that the item is a TtsTag first.
 */
private fun AnnotatedString.Range<AnnotationTag>.toUrlAnnotation(): AnnotatedString.Range<AnnotationTag.TtsTag> = AnnotatedString.Range(item = item as AnnotationTag.TtsTag, start, end)
