/*
 * Turns a BetSlipConfig's text and selection into an ExtractedText that always reports the whole
 * text, for input method editors.
 */
package unnamed

import android.view.inputmethod.ExtractedText

fun BetSlipConfig.toExtractedText() =
    ExtractedText().apply {
        text = this@toExtractedText.text
        startOffset = 0
        partialEndOffset = this@toExtractedText.text.length
        // A partial start offset of -1 marks the text as the full content, not a changed range.
        partialStartOffset = -1
        selectionStart = this@toExtractedText.selection.start
        selectionEnd = this@toExtractedText.selection.end
        // Single line only when no newline is present, so "a\nb" gives flags 0.
        flags = if ('\n' !in this@toExtractedText.text) {
            ExtractedText.FLAG_SINGLE_LINE
        } else {
            0
        }
    }
