/*
 * View bindings for the winning bets list and its rows. The list layout's root must itself be a
 * RecyclerView, and each row binding looks up its five child views by id.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import gr.dorberen.store.ui.bets.view.betarea.BetAreaView

/** View binding of res/layout/winning_bets.xml: the list of winning bets. */
class WinningBetsBinding(val recyclerView: RecyclerView) : ViewBinding {
    override fun getRoot(): View = recyclerView

    companion object {
        /**
         * Inflated with no parent. The cast fails unless the root of winning_bets is a
         * RecyclerView.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): WinningBetsBinding =
            WinningBetsBinding(inflater.inflate(R.layout.winning_bets, null, false) as RecyclerView)
    }
}

/** View binding of res/layout/winning_bet_item.xml: one winning bet with its claim and barcode buttons. */
class WinningBetItemBinding(
    private val rootView: View,
    val dateText: TextView,
    val betAreaView: BetAreaView,
    val winningAmountText: TextView,
    val barcodeButton: Button,
    val claimButton: Button,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = WinningBetItemBinding(
            view, view.findViewById(R.id.dateText), view.findViewById(R.id.betAreaView),
            view.findViewById(R.id.winningAmountText), view.findViewById(R.id.barcodeButton), view.findViewById(R.id.claimButton),
        )
    }
}
