package unnamed

import java.text.BreakIterator

/** Finds the next character boundary after [index]. */
public fun String.nextCharacterBoundary(index: Int): Int =
    BreakIterator.getCharacterInstance().apply {
        // Character boundaries follow user-perceived characters, so surrogate pairs are not split.
        // The result is BreakIterator.DONE (-1) when no boundary follows.
        setText(this@nextCharacterBoundary)
    }.following(index)

/** Finds the previous character boundary before [index]. */
public fun String.previousCharacterBoundary(index: Int): Int =
    BreakIterator.getCharacterInstance().apply {
        setText(this@previousCharacterBoundary)
    }.preceding(index)
