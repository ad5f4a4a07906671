/*
 * Returns an android.graphics.Rect's integer edges and center as Float values, each converted with
 * toFloat when read.
 */
package unnamed

import android.graphics.Rect

fun Rect.getLeftF(): Float {
    return left.toFloat()
}

fun Rect.getTopF(): Float {
    return top.toFloat()
}

fun Rect.getRightF(): Float {
    return right.toFloat()
}

fun Rect.getBottomF(): Float {
    return bottom.toFloat()
}

/**
 * centerX averages in integers before conversion, so left 0 and right 5 give 2.0f, not 2.5f.
 */
fun Rect.getCenterXF(): Float {
    return centerX().toFloat()
}

fun Rect.getCenterYF(): Float {
    return centerY().toFloat()
}
