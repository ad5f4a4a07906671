package unnamed

import androidx.recyclerview.widget.DiffUtil

val diffCallback =
    object : DiffUtil.ItemCallback<MyBetsItem>() {
        override fun areContentsTheSame(
            oldItem: MyBetsItem,
            newItem: MyBetsItem
        ): Boolean = oldItem == newItem

        // Items with a null bet or betId never count as the same item.
        override fun areItemsTheSame(
            oldItem: MyBetsItem,
            newItem: MyBetsItem
        ): Boolean = oldItem.bet?.betId != null && oldItem.bet?.betId == newItem.bet?.betId
    }
