/*
 * Tells a RecyclerView adapter when two HistoryBetItem entries are the same row and when that row
 * must be redrawn.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

object BigWinnabilityItemDiff {

    val DIFF_CALLBACK: DiffUtil.ItemCallback<HistoryBetItem> =
        object : DiffUtil.ItemCallback<HistoryBetItem>() {

            override fun areContentsTheSame(
                oldItem: HistoryBetItem,
                newItem: HistoryBetItem
            ): Boolean {
                // Content equality rests on HistoryBetItem's equals.
                return oldItem == newItem
            }

            override fun areItemsTheSame(
                oldItem: HistoryBetItem,
                newItem: HistoryBetItem
            ): Boolean {
                // Rows match on an equal non-null barcode, else on an equal non-null date; two
                // items that both lack betAreaItem also match, whatever their dates.
                if (oldItem.betAreaItem?.barcode != null && newItem.betAreaItem?.barcode != null) {
                    if (oldItem.betAreaItem?.barcode == newItem.betAreaItem?.barcode) {
                        return true
                    }
                }
                if (oldItem.date != null && newItem.date != null) {
                    if (oldItem.date == newItem.date) {
                        return true
                    }
                }
                if (oldItem.betAreaItem == null && newItem.betAreaItem == null) {
                    return true
                }
                return false
            }
        }
}
