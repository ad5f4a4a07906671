/*
 * Thin wrappers around java.lang.Character code point helpers, letting any CharSequence call
 * codePointAt and codePointBefore as extensions.
 */
package unnamed

/**
 * @see Character.charCount
 */
internal fun charCount(codePoint: Int): Int {
    return Character.charCount(codePoint)
}

/**
 * @see Character.codePointAt
 */
internal fun CharSequence.codePointAt(index: Int): Int {
    return Character.codePointAt(this, index)
}

/**
 * @see Character.codePointBefore
 */
internal fun CharSequence.codePointBefore(index: Int): Int {
    return Character.codePointBefore(this, index)
}
