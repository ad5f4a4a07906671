/*
 * Binds an inflated Kino winner item by finding its image, amount, date-time and location views
 * once; the given view is kept as the root.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/kino_item_text.xml: one big winner of the Kino lobby's banner. */
class ItemTextBinding(
    private val rootView: View,
    val winnerImage: ImageView,
    val winnerAmount: TextView,
    val kinoHomeItemDateTime: TextView,
    val winnerLocation: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The ids are looked up inside the given view, so it must be the root of that item layout
         * for the lookups to succeed.
         */
        @JvmStatic
        fun bind(view: View) = ItemTextBinding(
            view,
            view.findViewById(R.id.winnerImage),
            view.findViewById(R.id.winnerAmount),
            view.findViewById(R.id.kinoHomeItemDateTime),
            view.findViewById(R.id.winnerLocation),
        )
    }
}
