/*
 * Shows bets in a RecyclerView and uses the diff callback to update rows when a new list is
 * submitted. Each item's kind picks one of two row types: an empty placeholder for EMPTY_BET, and
 * a bet-with-barcode row for any other kind. The view type drives both the inflated layout and the
 * holder class, and holders pass taps to the three constructor callbacks.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class BetListAdapter(
    private val onEmptyViewClicked: (BottomNavigationUiItem) -> Unit,
    private val onReplayBetClicked: (BetItem) -> Unit,
    private val onViewBetBarcodeClicked: (BetItem) -> Unit,
) :
    ListAdapter<BetItem,
            RecyclerView.ViewHolder>(BetItemDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // A null item or kind matches no branch and falls to else, giving the barcode row.
        return when (item?.kind) {
            BetType.EMPTY_BET -> LAYOUT_EMPTY_VIEW
            else -> LAYOUT_BET_BARCODE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reads currentList, the same list getItem uses; a holder of any other class is left
        // unbound.
        when (holder) {
            is BetViewHolder -> holder.bind(currentList[position])
            is BarcodeViewHolder -> holder.bind(currentList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(layoutResFor(viewType), parent, false)
        return when (viewType) {
            LAYOUT_EMPTY_VIEW -> {
                val binding = ItemEmptyBinding.bind(view)
                BetViewHolder(binding)
            }
            else -> {
                val binding = ItemBetBarcodeBinding.bind(view)
                BarcodeViewHolder(binding)
            }
        }
    }

    /**
     * Matches the literal 0, which equals LAYOUT_EMPTY_VIEW, so both must change together or a
     * holder would bind the other layout.
     */
    private fun layoutResFor(viewType: Int): Int = when (viewType) {
        0 -> R.layout.itemEmpty
        else -> R.layout.itemBetBarcode
    }

    inner class BetViewHolder(private val binding: ItemEmptyBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener(::onEmptyClick)
        }

        private fun onEmptyClick(view: View) {
            // Every tap requests the Play destination whatever item is shown.
            onEmptyViewClicked(BottomNavigationUiItem.Play())
        }
        fun bind(item: BetItem) {
            // No-op
        }
    }

    inner class BarcodeViewHolder(private val binding: ItemBetBarcodeBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.replayButton.setOnClickListener(::onReplayClick)
            binding.barcodeButton.setOnClickListener(::onBarcodeClick)
        }

        private fun onReplayClick(view: View) {
            // The item is looked up at tap time; a null position ends the handler with no
            // callback.
            val position = this.getValidPosition(itemCount) ?: return
            onReplayBetClicked(getItem(position))
        }

        private fun onBarcodeClick(view: View) {
            val position = this.getValidPosition(itemCount) ?: return
            onViewBetBarcodeClicked(getItem(position))
        }

        fun bind(item: BetItem) {
            binding.betArea.betAreaItem = item.betAreaItem
            // The replay label embeds the bet amount, formatted in euros, into a string resource.
            binding.replayButton.text = itemView.context.getString(
                R.string.replayBetWithAmount,
                item.amount.formatAmountWithEuro(),
            )
        }
    }

    companion object {
        private const val LAYOUT_EMPTY_VIEW = 0
        private const val LAYOUT_BET_BARCODE = 1
    }
}
