/*
 * Declares two suspending operations that take text and a Long selection.
 */
package unnamed

internal interface TextEditingSession {
    suspend fun measureSelection(text: CharSequence, selection: Long): TextRangeKt
    suspend fun applyText(text: CharSequence, selection: Long)
}
