/*
 * Finds the line around an index, from just after the previous newline to the next newline or the
 * end of the text. In "ab\ncd", index 4 gives 3 to 5.
 */
package unnamed

fun CharSequence.findLineEnd(startIndex: Int): Int {
    for (i in startIndex until length) {
        if (this[i] == '\n') {
            return i
        }
    }
    return this.length
}

fun CharSequence.findLineStart(startIndex: Int): Int {
    for (i in startIndex downTo 1) {
        if (this[i - 1] == '\n') {
            return i
        }
    }
    return 0
}

fun CharSequence.lineRange(index: Int): TextRange =
    TextRange(findLineStart(index), findLineEnd(index))
