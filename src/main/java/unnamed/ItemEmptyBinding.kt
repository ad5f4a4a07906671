package unnamed

import android.view.View
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/kino_item_empty.xml: the Kino lobby's page for no bets yet. */
class ItemEmptyBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ItemEmptyBinding(view)
    }
}
