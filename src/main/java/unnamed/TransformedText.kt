/*
 * Pairs display text with an OffsetMapping between original and transformed cursor positions.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping

data class TransformedText(
    val text: AnnotatedString,
    val offsetMapping: OffsetMapping
)
