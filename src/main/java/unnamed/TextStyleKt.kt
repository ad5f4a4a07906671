/*
 * Combines Compose paragraph styles. lerp blends two styles for animation, merge overlays the
 * given attributes onto a style, and resolveStyle swaps unspecified attributes for concrete
 * defaults. An attribute counts as absent when it is Unspecified or null.
 */
package unnamed

import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.PlatformParagraphStyle
import androidx.compose.ui.text.lerp
import androidx.compose.ui.text.lerpDiscrete
import androidx.compose.ui.text.lerpTextUnitInheritable
import androidx.compose.ui.text.resolveTextDirection
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.text.style.lerp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isUnspecified

/**
 * lerpDiscrete switches from start to stop at the midpoint. At fraction 0.3 the result keeps
 * start's textAlign, and at 0.7 it takes stop's. Line height and indent interpolate, and a null
 * indent counts as TextIndent.None, so it animates from zero.
 */
fun lerp(start: ParagraphStyle, stop: ParagraphStyle, fraction: Float): ParagraphStyle {
    return ParagraphStyle(
        textAlign             = lerpDiscrete(start.textAlign, stop.textAlign, fraction),
        textDirection         = lerpDiscrete(start.textDirection, stop.textDirection, fraction),
        lineHeight            = lerpTextUnitInheritable(start.lineHeight, stop.lineHeight, fraction),
        textIndent            = lerp(start.textIndent ?: TextIndent.None, stop.textIndent ?: TextIndent.None, fraction),
        platformStyle         = lerpPlatformStyle(start.platformStyle, stop.platformStyle, fraction),
        lineHeightStyle       = lerpDiscrete(start.lineHeightStyle, stop.lineHeightStyle, fraction),
        lineBreak             = lerpDiscrete(start.lineBreak, stop.lineBreak, fraction),
        hyphens               = lerpDiscrete(start.hyphens, stop.hyphens, fraction),
        textMotion            = lerpDiscrete(start.textMotion, stop.textMotion, fraction)
    )
}

/**
 * Null only when both sides are null. A single missing side becomes PlatformParagraphStyle.Default
 * so the other can still be blended.
 */
private fun lerpPlatformStyle(
    start: PlatformParagraphStyle?, stop: PlatformParagraphStyle?, fraction: Float
): PlatformParagraphStyle? = when {
    start != null || stop != null -> lerp(
        start ?: PlatformParagraphStyle.Default,
        stop ?: PlatformParagraphStyle.Default,
        fraction
    )
    else -> null
}

fun ParagraphStyle.merge(
    textAlign: TextAlign,
    textDirection: TextDirection,
    lineHeight: TextUnit,
    textIndent: TextIndent?,
    platformStyle: PlatformParagraphStyle?,
    lineHeightStyle: LineHeightStyle?,
    lineBreak: LineBreak,
    hyphens: Hyphens,
    textMotion: TextMotion?
): ParagraphStyle {
    // When every argument is absent or equal to the current value, the receiver is returned and
    // nothing is allocated. For example, hyphens = Hyphens.Auto on a style already using Auto,
    // with every other argument Unspecified or null, returns this.
    if (
        (textAlign == TextAlign.Unspecified || textAlign == this.textAlign) &&
        (lineHeight.isUnspecified || lineHeight == this.lineHeight) &&
        (textIndent == null || textIndent == this.textIndent) &&
        (textDirection == TextDirection.Unspecified || textDirection == this.textDirection) &&
        (platformStyle == null || platformStyle == this.platformStyle) &&
        (lineHeightStyle == null || lineHeightStyle == this.lineHeightStyle) &&
        (lineBreak == LineBreak.Unspecified || lineBreak == this.lineBreak) &&
        (hyphens == Hyphens.Unspecified || hyphens == this.hyphens) &&
        (textMotion == null || textMotion == this.textMotion)
    ) {
        return this
    }
    // Otherwise each present argument replaces the value and each absent one keeps it, attribute
    // by attribute.
    return ParagraphStyle(
        textAlign = when {
            textAlign == TextAlign.Unspecified -> this.textAlign
            else -> textAlign
        },
        textDirection = when {
            textDirection == TextDirection.Unspecified -> this.textDirection
            else -> textDirection
        },
        lineHeight = when {
            lineHeight.isUnspecified -> this.lineHeight
            else -> lineHeight
        },
        textIndent = when {
            textIndent == null -> this.textIndent
            else -> textIndent
        },
        platformStyle = this.mergePlatformStyle(platformStyle),
        lineHeightStyle = when {
            lineHeightStyle == null -> this.lineHeightStyle
            else -> lineHeightStyle
        },
        lineBreak = when {
            lineBreak == LineBreak.Unspecified -> this.lineBreak
            else -> lineBreak
        },
        hyphens = when {
            hyphens == Hyphens.Unspecified -> this.hyphens
            else -> hyphens
        },
        textMotion = when {
            textMotion == null -> this.textMotion
            else -> textMotion
        }
    )
}

/**
 * Platform styles combine rather than replace. A null on either side yields the other, and only
 * when both exist is the receiver's style merged with the given one.
 */
private fun ParagraphStyle.mergePlatformStyle(
    other: PlatformParagraphStyle?
): PlatformParagraphStyle? {
    val platformStyle = this.platformStyle
    return when {
        platformStyle == null -> other
        other == null -> platformStyle
        else -> platformStyle.merge(other)
    }
}

/**
 * Defaults: alignment Start, line break Simple, hyphens None, motion Static, indent None.
 * Direction is resolved against the layout direction. DefaultLineHeight is itself Unspecified, so
 * an unspecified line height stays unspecified. lineHeightStyle and platformStyle pass through,
 * possibly null. The arguments are positional, so their order must follow the constructor.
 */
fun resolveStyle(style: ParagraphStyle, direction: LayoutDirection): ParagraphStyle {
    return ParagraphStyle(
        when {
            style.textAlign == TextAlign.Unspecified -> TextAlign.Start
            else -> style.textAlign
        },
        resolveTextDirection(direction, style.textDirection),
        when {
            style.lineHeight.isUnspecified -> DefaultLineHeight
            else -> style.lineHeight
        },
        style.textIndent ?: TextIndent.None,
        style.platformStyle,
        style.lineHeightStyle,
        when {
            style.lineBreak == LineBreak.Unspecified -> LineBreak.Simple
            else -> style.lineBreak
        },
        when {
            style.hyphens == Hyphens.Unspecified -> Hyphens.None
            else -> style.hyphens
        },
        style.textMotion ?: TextMotion.Static
    )
}

private val DefaultLineHeight = TextUnit.Unspecified
