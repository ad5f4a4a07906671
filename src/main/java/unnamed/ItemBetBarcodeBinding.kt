/*
 * Binds an inflated Kino bet item by finding its bet area and its replay and barcode buttons once;
 * the given view itself becomes the root.
 */
package unnamed

import android.view.View
import android.widget.Button
import androidx.viewbinding.ViewBinding
import gr.dorberen.store.ui.bets.view.betarea.BetAreaView

/** View binding of res/layout/kino_item_bet_barcode.xml: one of the Kino lobby's latest bets. */
class ItemBetBarcodeBinding(
    private val rootView: View,
    val betArea: BetAreaView,
    val replayButton: Button,
    val barcodeButton: Button,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * JvmStatic lets Java callers use ItemBetBarcodeBinding.bind without going through
         * Companion.
         */
        @JvmStatic
        fun bind(view: View) = ItemBetBarcodeBinding(
            view,
            view.findViewById(R.id.betArea),
            view.findViewById(R.id.replayButton),
            view.findViewById(R.id.barcodeButton),
        )
    }
}
