/*
 * Supplies one shared DiffUtil callback for bet list items through a public getter.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

private val ITEM_CALLBACK = object : DiffUtil.ItemCallback<BetListItem>() {
    override fun areItemsTheSame(oldItem: BetListItem, newItem: BetListItem): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: BetListItem, newItem: BetListItem): Boolean {
        val barcodesMatch = (oldItem.betArea?.barcode != null) &&
            (newItem.betArea?.barcode != null) &&
            (oldItem.betArea.barcode == newItem.betArea.barcode)

        val ranksMatch = (oldItem.rank != null) &&
            (newItem.rank != null) &&
            (oldItem.rank == newItem.rank)

        // Contents match when both barcodes or both ranks are non-null and equal, or when both bet
        // areas are null; for example, rank 3 on both with different barcodes still counts as
        // unchanged.
        val areContentsSame = (barcodesMatch || ranksMatch) ||
            (oldItem.betArea == null && newItem.betArea == null)

        return areContentsSame
    }
}

val itemCallback: DiffUtil.ItemCallback<BetListItem>
    get() = ITEM_CALLBACK
