package unnamed

import android.view.View
import android.widget.Button
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/layout_place_bet_bar.xml (included by the Kino tabs): the place-bet button. */
class LayoutPlaceBetBarBinding(private val rootView: View, val placeBetButton: Button) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = LayoutPlaceBetBarBinding(view.findViewById(R.id.placeBetBar), view.findViewById(R.id.placeBetButton))
    }
}
