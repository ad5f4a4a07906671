package gr.dorberen.store.ui.kinolobby

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * A tooltip over an anchor view: its description text (with the title drawable above it, when
 * given) on a background colour, as wide as tooltipMaxWidth at most. KinoLobbyFragment imported it
 * as unnamed.Tooltip, the name the loyalty lobby's tooltip step holds; it stands beside its caller.
 */
class Tooltip(
    context: Context,
    tooltipMaxWidth: Int,
    tooltipHeight: Int,
    private val anchorView: View,
    backgroundColor: Int,
    titleDrawable: Int?,
    textColor: Int,
    descriptionText: String,
) {
    private val popup = PopupWindow(
        TextView(context).apply {
            text = descriptionText
            setTextColor(ContextCompat.getColor(context, textColor))
            setBackgroundColor(ContextCompat.getColor(context, backgroundColor))
            maxWidth = tooltipMaxWidth
            setPadding(24, 16, 24, 16)
            titleDrawable?.let { setCompoundDrawablesWithIntrinsicBounds(0, it, 0, 0) }
        },
        android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
        tooltipHeight,
    )

    val isShowing: Boolean get() = popup.isShowing

    fun show() {
        popup.showAtLocation(anchorView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, anchorView.height)
    }

    fun dismiss() {
        popup.dismiss()
    }
}
