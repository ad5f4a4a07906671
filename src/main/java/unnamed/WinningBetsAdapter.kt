package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** The winning bets list: each row shows the bet and its winnings, and offers claim and barcode. */
class WinningBetsAdapter(
    private val onClaimBetClick: (WinningBetItem) -> Unit,
    private val onViewBarcodeClick: (WinningBetItem) -> Unit,
) : ListAdapter<WinningBetItem, WinningBetsAdapter.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        WinningBetItemBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.winning_bet_item, parent, false))
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    inner class ViewHolder(private val binding: WinningBetItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The item is read when tapped; a row no longer in the list drops the tap.
            binding.claimButton.setOnClickListener { bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { onClaimBetClick(getItem(it)) } }
            binding.barcodeButton.setOnClickListener { bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { onViewBarcodeClick(getItem(it)) } }
        }

        fun bind(item: WinningBetItem) = with(binding) {
            dateText.text = item.date
            betAreaView.betAreaItem = item.betAreaItem
            winningAmountText.text = item.winningAmount
        }
    }

    private companion object {
        /** Rows are the same bet when their barcodes are. */
        val DIFF = object : DiffUtil.ItemCallback<WinningBetItem>() {
            override fun areItemsTheSame(oldItem: WinningBetItem, newItem: WinningBetItem) =
                oldItem.betAreaItem?.barcode == newItem.betAreaItem?.barcode
            override fun areContentsTheSame(oldItem: WinningBetItem, newItem: WinningBetItem) = oldItem == newItem
        }
    }
}
