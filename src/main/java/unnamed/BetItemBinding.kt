package unnamed

import android.view.View
import android.widget.Button
import androidx.viewbinding.ViewBinding
import gr.dorberen.store.ui.bets.view.betarea.BetAreaView

/** View binding of res/layout/bet_item.xml: one saved bet with its place-bet button. */
class BetItemBinding(private val rootView: View, val betAreaView: BetAreaView, val placeBetButton: Button) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = BetItemBinding(view, view.findViewById(R.id.betAreaView), view.findViewById(R.id.placeBetButton))
    }
}
