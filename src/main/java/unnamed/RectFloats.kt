package unnamed

import android.graphics.Rect

/** A rect's edges and centre as floats, for the Canvas calls that take floats. */
val Rect.leftF: Float get() = left.toFloat()
val Rect.topF: Float get() = top.toFloat()
val Rect.rightF: Float get() = right.toFloat()
val Rect.bottomF: Float get() = bottom.toFloat()
val Rect.centerXF: Float get() = exactCenterX()
val Rect.centerYF: Float get() = exactCenterY()
