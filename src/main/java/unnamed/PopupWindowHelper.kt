/*
 * Passes popup operations straight to the platform: the visible frame comes from the compose
 * view's window, and layout changes go to the WindowManager.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

private open class PopupWindowHelper : PopupHelper {
    override fun getVisibleDisplayFrame(composeView: View, outRect: Rect) {
        composeView.getWindowVisibleDisplayFrame(outRect)
    }
    override fun updateViewLayout(
        windowManager: WindowManager,
        popupView: View,
        params: ViewGroup.LayoutParams,
    ) {
        windowManager.updateViewLayout(popupView, params)
    }
    /**
     * Size changes are ignored here; the class is open so subclasses can override this.
     */
    override fun onComposeViewSizeChanged(composeView: View, width: Int, height: Int) {
        // No-op
    }
}
