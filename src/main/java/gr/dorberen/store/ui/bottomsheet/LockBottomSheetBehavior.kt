/*
 * Keeps the standard bottom sheet behavior but returns false for nested pre-flings. A fling from a
 * nested scrolling child therefore reaches the child without the sheet consuming it first.
 */
package gr.dorberen.store.ui.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Bottom sheet behavior that never consumes nested pre-flings.
 */
class LockBottomSheetBehavior<V : View>(context: Context, attrs: AttributeSet?) :
    BottomSheetBehavior<V>(context, attrs) {

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean = false

}
