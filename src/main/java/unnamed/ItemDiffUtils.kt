package unnamed

import androidx.recyclerview.widget.DiffUtil

object ItemDiffUtils {
    val diffCallback =
        object : DiffUtil.ItemCallback<BetRowItem>() {
            // Items with barcodes on both sides match by barcode. When exactly one side has a
            // barcode, the items never match. When neither has a bet area item, they always match.
            override fun areItemsTheSame(
                oldItem: BetRowItem,
                newItem: BetRowItem,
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

            // Uses BetRowItem's equals, so any field change triggers a rebind.
            override fun areContentsTheSame(
                oldItem: BetRowItem,
                newItem: BetRowItem,
            ): Boolean = oldItem == newItem
        }
}
