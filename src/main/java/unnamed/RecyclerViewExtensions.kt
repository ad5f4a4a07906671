/*
 * Adds RecyclerView helpers for bounds-checked holder positions, wrap-around next positions and
 * applying a layout animation resource. They also cover smooth scrolling to a position with a
 * fixed snap preference and a speed scaled to the view's size.
 */
package unnamed

import android.util.DisplayMetrics
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.ViewHolder.getValidPosition(itemsCount: Int): Int? {
    // Returns null for any bindingAdapterPosition outside 0 until itemsCount, such as -1.
    return if (this.bindingAdapterPosition >= 0 && this.bindingAdapterPosition < itemsCount) this.bindingAdapterPosition else null
}

fun RecyclerView.Adapter<*>.getNextPosition(currentPosition: Int): Int {
    val nextPosition = currentPosition + 1
    // Wraps to 0 past the last item: with itemCount 5, currentPosition 4 gives 0. An empty adapter
    // also gives 0.
    return if (nextPosition in 0..<this.itemCount) nextPosition else 0
}

fun RecyclerView.applyLayoutAnimation(animationResId: Int) {
    val animation = AnimationUtils.loadLayoutAnimation(context, animationResId)
    setLayoutAnimation(animation)
}

fun RecyclerView.smoothScrollToPositionWithOffset(position: Int, offset: Int = DEFAULT_SCROLL_OFFSET, millisPerInch: Float = MILLISECONDS_PER_INCH) {
    val layoutManager = this.layoutManager
    // offset serves as both snap preferences; the default -1 matches
    // LinearSmoothScroller.SNAP_TO_START.
    val smoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(context)  {
        override fun getHorizontalSnapPreference(): Int {
            return offset
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Here layoutManager is the scroller's own property, not the RecyclerView's local
            // variable.
            val orientation = (this.layoutManager as? LinearLayoutManager)?.orientation
            val viewDimension = when (orientation) {
                RecyclerView.HORIZONTAL -> if (this@smoothScrollToPositionWithOffset.width != 0) this@smoothScrollToPositionWithOffset.width else 1
                RecyclerView.VERTICAL -> if (this@smoothScrollToPositionWithOffset.height != 0) this@smoothScrollToPositionWithOffset.height else 1
                else -> 1
            }
            // Example: 500 over a 1000px-tall vertical list gives 0.5 ms per pixel, so scrolling
            // one view length takes about 500 ms. A zero size or unknown orientation uses 1 to
            // avoid dividing by zero.
            return millisPerInch / viewDimension
        }

        override fun getVerticalSnapPreference(): Int {
            return offset
        }
    }
    smoothScroller.targetPosition = position
    // Nothing happens when no layout manager is attached.
    layoutManager?.startSmoothScroll(smoothScroller)
}

private const val DEFAULT_SCROLL_OFFSET = -1
private const val MILLISECONDS_PER_INCH = 500f
