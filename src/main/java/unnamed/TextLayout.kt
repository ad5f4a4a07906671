/*
 * Compose text-layout helpers: a round-up conversion to Int, and a reuse check that keeps the
 * existing TextDelegate when no layout input has changed.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import kotlin.math.ceil

/**
 * Rounds up before converting, so 12.1f gives 13 and 12.0f stays 12.
 */
internal fun Float.ceilToInt(): Int = Math.round(ceil(this))

/**
 * Returns current itself when every input matches. The font resolver is compared by identity and
 * all other inputs by equals. Any difference builds a fresh TextDelegate, whose constructor takes
 * maxLines and minLines before softWrap.
 */
internal fun updateTextLayout(
        current: TextDelegate,
        text: AnnotatedString,
        style: TextStyle,
        density: Density,
        fontFamilyResolver: FontFamily.Resolver,
        softWrap: Boolean = true,
        overflow: TextOverflow = TextOverflow.Clip,
        maxLines: Int = Int.MAX_VALUE,
        minLines: Int = 1,
        placeholders: List<AnnotatedString.Range<Placeholder>>
) = if (
        text == current.text &&
        style == current.style &&
        softWrap == current.softWrap &&
        overflow == current.overflow &&
        maxLines == current.maxLines &&
        minLines == current.minLines &&
        density == current.density &&
        placeholders == current.placeholders &&
        fontFamilyResolver === current.fontFamilyResolver
) current else TextDelegate(
    text, style, maxLines, minLines, softWrap, overflow, density, fontFamilyResolver, placeholders
)
