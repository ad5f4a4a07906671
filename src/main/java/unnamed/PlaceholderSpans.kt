/*
 * Turns Compose text placeholders into spans on an Android Spannable. For each placeholder range,
 * any iT0 spans already there are removed first. A UD3 value is then passed to y for the same
 * range; it holds the placeholder's width and height, their units and its vertical alignment, each
 * encoded as an integer.
 */
package unnamed

import android.text.Spannable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.style.PlaceholderVerticalAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

/**
 * Sp maps to 0, Em to 1, and any other unit type, such as Unspecified, to 2.
 */
private fun TextUnit.getType(): Int {
    return when (this.type) {
        TextUnitType.Sp -> 0
        TextUnitType.Em -> 1
        else -> 2
    }
}

/**
 * Codes 0 to 6 follow the order listed; any other value throws IllegalStateException.
 */
private fun PlaceholderVerticalAlign.getType(): Int {
    return when (this) {
        PlaceholderVerticalAlign.AboveBaseline -> 0
        PlaceholderVerticalAlign.Top -> 1
        PlaceholderVerticalAlign.Bottom -> 2
        PlaceholderVerticalAlign.Center -> 3
        PlaceholderVerticalAlign.TextTop -> 4
        PlaceholderVerticalAlign.TextBottom -> 5
        PlaceholderVerticalAlign.TextCenter -> 6
        else -> throw IllegalStateException("Invalid PlaceholderVerticalAlign")
    }
}

private fun applyPlaceholderSpan(
    spannableString: Spannable,
    placeholder: Placeholder,
    start: Int,
    end: Int,
    density: Density
) {
    spannableString.getSpans(start, end, iT0::class.java).forEach {
        spannableString.removeSpan(it)
    }
    spannableString.y(
        UD3(
            width = placeholder.width.value,
            widthUnit = placeholder.width.getType(),
            height = placeholder.height.value,
            heightUnit = placeholder.height.getType(),
            verticalAlign = placeholder.placeholderVerticalAlign.getType(),
            textSize = density.fontScale * density.density
        ),
        start,
        end
    )
}

fun Spannable.applyPlaceholders(
    placeholders: List<AnnotatedString.Range<Placeholder>>,
    density: Density
) {
    placeholders.forEach {
        applyPlaceholderSpan(this, it.item, it.start, it.end, density)
    }
}
