/*
 * Handles touches on an EditText that shows compound drawables. On ACTION_UP it tests the left,
 * top, right and bottom drawables in that order, and reports the side of the first one whose edge
 * band contains the touch. A touch that lands in no band focuses the field and opens the keyboard.
 * Every other event, and every touch on a view that is not an EditText, returns false.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import gr.dorberen.store.util.listener.DrawableClicked

class CompoundDrawableTouchListener(
    private val compoundDrawableClickListener: (DrawableClicked) -> Unit,
    private val disallowInterceptTouchEvent: Boolean,
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return if (event.action == MotionEvent.ACTION_UP && view is EditText) {
            // compoundDrawables order: [0] left, [1] top, [2] right, [3] bottom
            val leftDrawable = view.compoundDrawables[0]
            val rightDrawable = view.compoundDrawables[2]
            val upDrawable = view.compoundDrawables[1]
            val downDrawable = view.compoundDrawables[3]

            // The band runs from the edge to the drawable width plus padding. A 24px drawable with
            // 16px paddingLeft catches x ≤ 40.
            if (leftDrawable != null && event.x <= (leftDrawable.bounds.width() + view.paddingLeft)) {
                compoundDrawableClickListener.invoke(DrawableClicked.START)
                true
            } else if (upDrawable != null && event.y <= (upDrawable.bounds.height() + view.paddingTop)) {
                compoundDrawableClickListener.invoke(DrawableClicked.TOP)
                true
            } else if (rightDrawable != null && event.x >= (view.width - rightDrawable.bounds.width() - view.paddingRight)) {
                compoundDrawableClickListener.invoke(DrawableClicked.END)
                true
            } else if (downDrawable != null && event.y >= (view.height - downDrawable.bounds.height() - view.paddingBottom)) {
                compoundDrawableClickListener.invoke(DrawableClicked.BOTTOM)
                true
            } else {
                // The event is consumed here, so focus and the keyboard have to be requested by
                // hand.
                view.requestFocus()
                view.showKeyboard()
                return true
            }
        } else {
            if (disallowInterceptTouchEvent) {
                view.parent.requestDisallowInterceptTouchEvent(true)
            }
            false
        }
    }

    companion object
}
