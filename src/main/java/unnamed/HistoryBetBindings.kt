package unnamed

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import gr.dorberen.store.ui.bets.view.betarea.BetAreaView

/** View binding of res/layout/item_store_bet_date_title.xml: a day's title in the bet history. */
class ItemStoreBetDateTitleBinding(val tvDate: TextView) : ViewBinding {
    override fun getRoot(): View = tvDate

    companion object {
        @JvmStatic
        fun bind(view: View) = ItemStoreBetDateTitleBinding(view as TextView)
    }
}

/** View binding of res/layout/item_store_bet.xml: one bet of the history with its barcode and replay buttons. */
class ItemStoreBetBinding(
    private val rootView: View,
    val betAreaView: BetAreaView,
    val btnViewBarcode: Button,
    val btnReplay: Button,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ItemStoreBetBinding(
            view, view.findViewById(R.id.betAreaView), view.findViewById(R.id.btnViewBarcode), view.findViewById(R.id.btnReplay),
        )
    }
}

/** View binding of res/layout/item_store_retrieveable_bet.xml: the row that retrieves bets missing here. */
class ItemStoreRetrieveableBetBinding(private val rootView: View, val btnRetrieveBet: Button) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ItemStoreRetrieveableBetBinding(view, view.findViewById(R.id.btnRetrieveBet))
    }
}
