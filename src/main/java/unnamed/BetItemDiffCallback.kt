/*
 * Treats two empty bets as the same item, and otherwise matches items by barcode, requiring both
 * barcodes to be non-null; contents match only when the items are equal.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * BetItem DiffUtil.ItemCallback
 */
class BetItemDiffCallback: DiffUtil.ItemCallback<BetItem>() {
    override fun areItemsTheSame(oldItem: BetItem, newItem: BetItem): Boolean {
        // Two non-empty items whose barcodes are both null count as different items, even though
        // null equals null.
        return (oldItem.kind == BetType.EMPTY_BET && newItem.kind == BetType.EMPTY_BET) ||
            (oldItem.betAreaItem?.barcode == newItem.betAreaItem?.barcode &&
                oldItem.betAreaItem?.barcode != null && newItem.betAreaItem?.barcode != null)
    }

    override fun areContentsTheSame(oldItem: BetItem, newItem: BetItem): Boolean {
        return oldItem == newItem
    }
}
