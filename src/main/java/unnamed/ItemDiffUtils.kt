package unnamed

import androidx.recyclerview.widget.DiffUtil
import gr.dorberen.store.ui.bets.saved.model.SavedBetItem

object ItemDiffUtils {
    val diffCallback =
        object : DiffUtil.ItemCallback<SavedBetItem>() {
            // Items with barcodes on both sides match by barcode. When exactly one side has a
            // barcode, the items never match. When neither has a bet area item, they always match.
            override fun areItemsTheSame(
                oldItem: SavedBetItem,
                newItem: SavedBetItem,
            ): Boolean {
                // Compare by barcode if both exist
                return if (oldItem.betAreaItem?.barcode != null &&
                    newItem.betAreaItem?.barcode != null
                ) {
                    oldItem.betAreaItem!!.barcode == newItem.betAreaItem!!.barcode
                } else {
                    // Otherwise the items match only when neither has a bet area item
                    oldItem.betAreaItem == null && newItem.betAreaItem == null
                }
            }

            // Uses SavedBetItem's equals, so any field change triggers a rebind.
            override fun areContentsTheSame(
                oldItem: SavedBetItem,
                newItem: SavedBetItem,
            ): Boolean = oldItem == newItem
        }
}
