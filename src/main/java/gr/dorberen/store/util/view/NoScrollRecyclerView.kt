/*
 * RecyclerView whose touch events never reach its own scrolling or its child views.
 */
package gr.dorberen.store.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class NoScrollRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Never calls super; returns true to claim every event except ACTION_UP, which reports
     * unhandled.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean =
        ev.action != MotionEvent.ACTION_UP

}
