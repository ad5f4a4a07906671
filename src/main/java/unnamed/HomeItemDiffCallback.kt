package unnamed

import androidx.recyclerview.widget.DiffUtil

/** The winners banner's diff: an item is the same by its unique id, unchanged when equal. */
object HomeItemDiffCallback {
    fun create(): DiffUtil.ItemCallback<KinoHighWinnerUiItem> = object : DiffUtil.ItemCallback<KinoHighWinnerUiItem>() {
        override fun areItemsTheSame(oldItem: KinoHighWinnerUiItem, newItem: KinoHighWinnerUiItem) = oldItem.uniqueId == newItem.uniqueId
        override fun areContentsTheSame(oldItem: KinoHighWinnerUiItem, newItem: KinoHighWinnerUiItem) = oldItem == newItem
    }
}
