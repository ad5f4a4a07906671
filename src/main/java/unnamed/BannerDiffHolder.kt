package unnamed

import androidx.recyclerview.widget.DiffUtil

val diffCallback: DiffUtil.ItemCallback<BannerItem> =
    object : DiffUtil.ItemCallback<BannerItem>() {
        override fun areItemsTheSame(oldItem: BannerItem, newItem: BannerItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: BannerItem, newItem: BannerItem): Boolean {
            // Two EMPTY_BANNER items count as the same content whatever their ids, and other items
            // match by id.
            return (oldItem.style == BannerStyle.EMPTY_BANNER && newItem.style == BannerStyle.EMPTY_BANNER)
                    || oldItem.id == newItem.id
        }
    }
