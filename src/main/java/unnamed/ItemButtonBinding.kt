package unnamed

import android.view.View
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/kino_item_button.xml: the Kino lobby banner's welcome item. */
class ItemButtonBinding(private val rootView: View, val buttonContainer: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ItemButtonBinding(view, view.findViewById(R.id.buttonContainer))
    }
}
