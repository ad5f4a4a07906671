/*
 * Finds spans by asking nextSpanTransition for a transition starting one before the start; a
 * result equal to the limit means none was found.
 */
package unnamed

import android.text.Spanned

fun Spanned.hasSpan(clazz: Class<*>): Boolean =
    nextSpanTransition(
        -1,
        length,
        clazz
    ) != length

fun Spanned.hasSpan(clazz: Class<*>, startInclusive: Int, endExclusive: Int): Boolean =
    nextSpanTransition(
        startInclusive - 1,
        endExclusive,
        clazz
    ) != endExclusive
