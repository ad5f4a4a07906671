package unnamed

import android.view.inputmethod.ExtractedText

/**
 * Converts a [BetSlipConfig] object into an [ExtractedText] object holding
 * its whole text and its selection.
 *
 * The text is marked as single line when it contains no line break.
 *
 * @receiver The [BetSlipConfig] object to be converted.
 * @return An [ExtractedText] snapshot of the text.
 *
 * @see ExtractedText
 * @see BetSlipConfig
 */
public fun BetSlipConfig.toExtractedText(): ExtractedText = buildExtractedText()

private fun BetSlipConfig.buildExtractedText(): ExtractedText {
    val extractedText = ExtractedText()
    extractedText.text = text
    extractedText.startOffset = 0
    extractedText.partialEndOffset = text.length
    // -1 reports the entire text rather than a partial change, with partialEndOffset covering the
    // full length.
    extractedText.partialStartOffset = -1
    extractedText.selectionStart = selection.start
    extractedText.selectionEnd = selection.end
    // Starts clear so only the single-line flag can be set below.
    extractedText.flags = 0

    if (!text.contains('\n')) {
        extractedText.flags = extractedText.flags or ExtractedText.FLAG_SINGLE_LINE
    }
    return extractedText
}
