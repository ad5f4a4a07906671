/*
 * RecyclerView decoration that gives every row top and bottom offsets. The first adapter position
 * and one chosen position get their own margins; the margins are pixel values passed in by the
 * caller.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(
    private val itemMarginTop: Int = 0,
    private val itemMarginBottom: Int = 0,
    private val firstItemMarginTop: Int = 0,
    private val lastItemMarginBottom : Int = 0,
    private val itemSize: Int = -1
) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // the first item takes firstItemMarginTop
        // the item at position itemSize takes lastItemMarginBottom
        outRect.top =
            if (parent.getChildAdapterPosition(view) == 0) firstItemMarginTop else itemMarginTop
        // itemSize is compared with the adapter position as it is. For a list of n rows, passing n
        // - 1 targets the last row, while passing n matches none.
        outRect.bottom =
            if (itemSize == parent.getChildAdapterPosition(view)) lastItemMarginBottom else itemMarginBottom
    }
}
