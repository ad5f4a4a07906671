package unnamed

import android.view.View
import android.widget.Button
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/bet_placement.xml (included by the Kino tabs): the place-bet button. */
class BetPlacementBinding(private val rootView: View, val placeBetButton: Button) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = BetPlacementBinding(view.findViewById(R.id.placeBetBar), view.findViewById(R.id.placeBetButton))
    }
}
