/*
 * Sets horizontal offsets for each RecyclerView item, giving adapter position 0 its own start
 * margin and the position equal to itemSize its own end margin.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val itemMarginStart: Int = 0,
    private val itemMarginEnd: Int = 0,
    private val firstItemMarginStart: Int = 0,
    private val lastItemMarginEnd: Int = 0,
    private val itemSize: Int = -1
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.left = if (parent.getChildAdapterPosition(view) == 0) {
            firstItemMarginStart
        } else {
            itemMarginStart
        }

        // With the default itemSize of -1 no adapter position matches, so every item gets
        // itemMarginEnd; with itemSize 4, position 4 gets lastItemMarginEnd.
        outRect.right = if (itemSize == parent.getChildAdapterPosition(view)) {
            lastItemMarginEnd
        } else {
            itemMarginEnd
        }
    }
}
