/*
 * Functional interface turning an AnnotatedString into TransformedText; the companion holds one
 * shared instance that returns the text unchanged with OffsetMapping.Identity, so every offset
 * maps to itself.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText

fun interface TextBlockFactory {
    fun createTextBlock(text: AnnotatedString): TransformedText


    companion object {
        private val factory = TextBlockFactory {
            create(text = it)
        }

        fun getFactory(): TextBlockFactory = factory
        private fun create(text: AnnotatedString): TransformedText {
            return TransformedText(text = text, offsetMapping = OffsetMapping.Identity)
        }
    }
}
