/*
 * Guesses whether an AM holds text: it reads up to 64 units into a fresh AM, then checks up to 16
 * values from F1, rejecting control characters that are not whitespace.
 */
package unnamed

import java.io.EOFException

internal fun AM.isProbablyUtf8(): Boolean {
    try {
        val prefix = AM()
        val byteCount = H1().coerceAtMost(64L)
        t0(prefix, 0L, byteCount)
        for (i in 0 until 16) {
            if (prefix.N0()) {
                break
            }
            val codePoint = prefix.F1()
            // For example, a tab (9) is a control character but also whitespace, so it passes,
            // while 0 fails.
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        return true
    } catch (e: EOFException) {
        return false
    }
}
