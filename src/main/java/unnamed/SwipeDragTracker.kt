/*
 * Adds each drag delta to a stored position, kept as two floats packed in one Long, and returns a
 * slop-adjusted offset once that position passes the touch slop. onDrag folds each event into
 * position and measures it along the orientation's axis, or through Pk3.k when orientation is
 * null; only past the threshold does it call adjustForTouchSlop. resetOffset replaces the stored
 * position between gestures.
 */
package unnamed

import kotlin.math.abs
import kotlin.math.sign

class SwipeDragTracker(
    private val orientation: eq3?,
    private var position: Long
) {
    fun onDrag(dragEvent: WG3, touchSlop: Float): Long {
        val delta = Pk3.p(
            dragEvent.h(),
            dragEvent.k()
        )
        position = Pk3.q(position, delta)

        val axisDistance = if (orientation == null) {
            Pk3.k(position)
        } else {
            abs(getYComponent(position))
        }

        // A distance exactly equal to touchSlop already counts as crossed.
        return if (axisDistance >= touchSlop) {
            adjustForTouchSlop(touchSlop)
        } else {
            Pk3.b.b()
        }
    }

    fun resetOffset() {
        position = Pk3.b.c()
    }

    /** Component across the drag axis of a packed float pair. */
    fun getXComponent(packedValue: Long): Float {
        // Horizontal reads the low 32 bits as the cross-axis value; any other orientation, null
        // included, reads the high 32 bits.
        val packed = when (orientation) {
            eq3.Horizontal -> packedValue and 0xFFFFFFFFL
            else -> packedValue ushr 32
        }
        return Float.intBitsToFloat(packed.toInt())
    }

    /** Component along the drag axis of a packed float pair. */
    fun getYComponent(packedValue: Long): Float {
        val packed = when (orientation) {
            eq3.Horizontal -> packedValue ushr 32
            else -> packedValue and 0xFFFFFFFFL
        }
        return Float.intBitsToFloat(packed.toInt())
    }

    private fun adjustForTouchSlop(touchSlop: Float): Long {
        return if (orientation == null) {
            val direction = Pk3.h(position, Pk3.k(position))
            val magnitude = Pk3.r(direction, touchSlop)
            Pk3.p(position, magnitude)
        } else {
            // Moves the along-axis value toward zero by the slop, so -12 with slop 8 becomes -4.
            val adjustedY = getYComponent(position) - touchSlop * sign(getYComponent(position))
            val x = getXComponent(position)
            // The high 32 bits hold the first float, the low 32 bits the second.
            if (orientation == eq3.Horizontal) {
                // Horizontal puts the adjusted value back in the high half, mirroring
                // getYComponent, so x keeps its own half.
                Pk3.e((adjustedY.toRawBits().toLong() shl 32) or (x.toRawBits().toLong() and 0xFFFFFFFFL))
            } else {
                Pk3.e((x.toRawBits().toLong() shl 32) or (adjustedY.toRawBits().toLong() and 0xFFFFFFFFL))
            }
        }
    }
}
