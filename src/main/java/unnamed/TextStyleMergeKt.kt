package unnamed

import androidx.compose.ui.text.PlatformParagraphStyle
import androidx.compose.ui.text.PlatformSpanStyle
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.lerp
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection

/**
 * Creates a new platform text style using the given platform span and paragraph styles.
 *
 * @param platformSpanStyle span style containing platform related properties
 * @param platformParagraphStyle paragraph style containing platform related properties
 */
public fun createPlatformTextStyle(
    platformSpanStyle: PlatformSpanStyle?,
    platformParagraphStyle: PlatformParagraphStyle?
): PlatformTextStyle? = platformTextStyleOrNull(platformSpanStyle, platformParagraphStyle)

private fun platformTextStyleOrNull(
    spanStyle: PlatformSpanStyle?,
    paragraphStyle: PlatformParagraphStyle?
): PlatformTextStyle? {
    // When both are null no platform style is created, so the TextStyle keeps none.
    if (spanStyle == null && paragraphStyle == null) {
        return null
    }

    return newPlatformTextStyle(spanStyle, paragraphStyle)
}

/**
 * Interpolates between two [TextStyle]s by [fraction].
 */
fun lerpTextStyle(start: TextStyle, stop: TextStyle, fraction: Float): TextStyle {
    // Span and paragraph properties are interpolated separately and then recombined into one
    // TextStyle.
    val spanStyle = lerp(
        start = start.toSpanStyle(),
        stop = stop.toSpanStyle(),
        fraction = fraction
    )
    val paragraphStyle = lerp(
        start = start.toParagraphStyle(),
        stop = stop.toParagraphStyle(),
        fraction = fraction
    )
    return TextStyle(
        spanStyle = spanStyle,
        paragraphStyle = paragraphStyle,
    )
}

/**
 * Returns a new [TextStyle] with resolved span and paragraph styles, the paragraph style
 * being resolved with the given [LayoutDirection].
 */
fun resolveTextStyleDirection(style: TextStyle, direction: LayoutDirection): TextStyle {
    // Only the paragraph style needs the layout direction, because text direction is resolved
    // against it. The platform style is carried over unchanged.
    return TextStyle(
        spanStyle = style.spanStyle.resolveStyle(),
        paragraphStyle = style.paragraphStyle.resolveStyle(direction),
        platformStyle = style.platformStyle
    )
}

/**
 * Resolves [TextDirection.Content] and [TextDirection.Unspecified] with the given
 * [LayoutDirection]; any other [TextDirection] is returned unchanged.
 */
fun resolveTextDirection(
    layoutDirection: LayoutDirection,
    textDirection: TextDirection
) = when (textDirection) {
    // Content keeps detection from the text and falls back to the layout direction. For example,
    // Ltr gives ContentOrLtr.
    TextDirection.Content -> when (layoutDirection) {
        LayoutDirection.Ltr -> TextDirection.ContentOrLtr
        LayoutDirection.Rtl -> TextDirection.ContentOrRtl
    }

    // Unspecified takes the layout direction outright. For example, Rtl gives Rtl, while an
    // explicit Ltr stays Ltr whatever the layout.
    TextDirection.Unspecified -> {
        when (layoutDirection) {
            LayoutDirection.Ltr -> TextDirection.Ltr
            LayoutDirection.Rtl -> TextDirection.Rtl
        }
    }

    else -> textDirection
}
