package unnamed

import androidx.recyclerview.widget.DiffUtil

val diffCallback: DiffUtil.ItemCallback<ListItem> = object : DiffUtil.ItemCallback<ListItem>() {
    // Checked only for pairs that areItemsTheSame matched; any field difference triggers a rebind.
    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem == newItem
    }

    // Items whose details are null all count as the same item.
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        // Items are the same when their details carry the same id
        return oldItem.details?.id == newItem.details?.id
    }
}
