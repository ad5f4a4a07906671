package unnamed

import androidx.recyclerview.widget.DiffUtil

val diffCallback =
    object : DiffUtil.ItemCallback<MyBetsItem>() {
        // Items with a null bet or betId never count as having the same contents.
        override fun areContentsTheSame(
            oldItem: MyBetsItem,
            newItem: MyBetsItem
        ): Boolean = oldItem.bet?.betId != null && oldItem.bet?.betId == newItem.bet?.betId

        override fun areItemsTheSame(
            oldItem: MyBetsItem,
            newItem: MyBetsItem
        ): Boolean = false
    }
