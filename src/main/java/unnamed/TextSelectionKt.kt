/*
 * Extensions that slice a TextWithSelection into the selected span, or into up to maxChars after
 * or before it, clamped to the text's bounds.
 */
package unnamed

fun TextWithSelection.getSelectedText() = subSequence(selection.min, selection.max)

fun TextWithSelection.takeNextChars(maxChars: Int) =
    subSequence(selection.max, (selection.max + maxChars).coerceAtMost(length))

fun TextWithSelection.takePreviousChars(maxChars: Int) =
    subSequence((selection.min - maxChars).coerceAtLeast(0), selection.min)
