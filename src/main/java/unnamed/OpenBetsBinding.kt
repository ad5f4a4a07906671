package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import gr.dorberen.store.ui.bets.view.betarea.BetAreaView

/** View binding of res/layout/open_bets.xml: the list of open bets. */
class OpenBetsBinding(val recyclerView: RecyclerView) : ViewBinding {
    override fun getRoot(): View = recyclerView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): OpenBetsBinding =
            OpenBetsBinding(inflater.inflate(R.layout.open_bets, null, false) as RecyclerView)
    }
}

/** View binding of res/layout/text_item.xml: a line of text in a bet list. */
class TextItemBinding(private val rootView: View, val text: TextView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = TextItemBinding(view, view.findViewById(R.id.text))
    }
}

/** View binding of res/layout/bet_area_item.xml: one bet's area, tapped to see its barcode. */
class BetAreaItemBinding(private val rootView: View, val betArea: BetAreaView, val clickArea: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = BetAreaItemBinding(view, view.findViewById(R.id.betArea), view.findViewById(R.id.clickArea))
    }
}
