/*
 * Handles swipe-to-delete for saved bets in a RecyclerView through ItemTouchHelper. A left or
 * right swipe looks up the swiped item in the adapter and passes it to onItemDeleted. onChildDraw
 * paints a red strip and a delete icon on the side of the row being uncovered.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import gr.dorberen.store.ui.bets.saved.model.SavedBetItem

class SwipeDeleteCallback(
    private val onItemDeleted: (SavedBetItem) -> Unit,
    private val adapter: PlaceBetAdapter,
    dragDirs: Int = 0,
    swipeDirs: Int = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    /**
     * Created once and reused on every frame, with only its bounds changing.
     */
    private val background = ColorDrawable(Color.RED)
    /**
     * Returning false rejects every move, and no drag directions are enabled by default.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The item is looked up only when getValidPosition returns a position. Removing it is left
        // to onItemDeleted, and the adapter is not touched here.
        viewHolder.getValidPosition(adapter.itemCount)?.let { position ->
            val item = adapter.currentList[position]
            onItemDeleted(item)
        }
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        val itemView = viewHolder.itemView
        // Fetched again on every frame, and !! throws if the drawable cannot be loaded.
        val deleteIcon =
            ContextCompat.getDrawable(itemView.context, R.drawable.ic_delete)!!
        val intrinsicWidth = deleteIcon.intrinsicWidth
        val intrinsicHeight = deleteIcon.intrinsicHeight
        // Integer arithmetic centres the icon vertically and sets its edge gap to a quarter of the
        // free height. For example, a 100px row with a 24px icon gives margin 19, top at
        // itemView.top + 38 and bottom at itemView.top + 62.
        val margin = (itemView.height - intrinsicHeight) / 4
        val top = itemView.top + (itemView.height - intrinsicHeight) / 2
        val bottom = top + intrinsicHeight
        when {
            dX > 0 -> { // Swiping to right
                val deleteIconLeft = itemView.left + margin
                val deleteIconRight = itemView.left + margin + intrinsicWidth
                deleteIcon.setBounds(deleteIconLeft, top, deleteIconRight, bottom)
                // The strip runs from the left edge to 20px past the swipe distance, so dX 150
                // gives a 170px strip.
                background.setBounds(
                    itemView.left,
                    itemView.top,
                    itemView.left + dX.toInt() + 20,
                    itemView.bottom,
                )
            }
            dX < 0 -> { // Swiping to left
                val deleteIconRight = itemView.right - margin
                val deleteIconLeft = itemView.right - margin - intrinsicWidth
                deleteIcon.setBounds(deleteIconLeft, top, deleteIconRight, bottom)
                // Mirrors the right-swipe case, anchored to the right edge.
                background.setBounds(
                    itemView.right + dX.toInt() - 20,
                    itemView.top,
                    itemView.right,
                    itemView.bottom,
                )
            }
            else -> { // No swipe
                // Empty bounds keep anything from showing while the row is at rest.
                background.setBounds(0, 0, 0, 0)
                deleteIcon.setBounds(0, 0, 0, 0)
            }
        }
        // The background is drawn first, so the icon is painted over it.
        background.draw(c)
        deleteIcon.draw(c)
    }
}
