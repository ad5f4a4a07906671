/*
 * Shows SavedBetItem rows in a RecyclerView, or a single placeholder message row when the list
 * holds exactly one item that has no bet area. getItemViewType chooses the type,
 * onCreateViewHolder inflates the matching layout through getLayoutRes and wraps it in the
 * matching binding, and onBindViewHolder dispatches on the holder's class. Taps on a row's button
 * pass the item at that holder's current position to the constructor callback.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import gr.dorberen.store.ui.bets.saved.model.SavedBetItem

/**
 * Recycler adapter for place-bet rows.
 *
 * @param onPlaceBetClicked Called with the tapped item.
 */
class PlaceBetAdapter(
    private val onPlaceBetClicked: (SavedBetItem) -> Unit,
) : ListAdapter<SavedBetItem, RecyclerView.ViewHolder>(ItemDiffUtils.diffCallback) {

    override fun getItemViewType(position: Int): Int {
        // The placeholder needs both conditions, so two items with null betAreaItem still render
        // as two normal rows, and a single item with a bet area renders normally.
        return if (itemCount == 1 && getItem(position).betAreaItem == null) {
            EXTRA_VIEW_TYPE
        } else {
            NORMAL_VIEW_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is EmptyViewHolder -> {
                holder.bindText()
            }
            is BetItemViewHolder -> holder.bind(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(getLayoutRes(viewType), parent, false)
        return when (viewType) {
            EXTRA_VIEW_TYPE -> EmptyViewHolder(PlaceholderBinding.bind(view))
            else -> BetItemViewHolder(BetItemBinding.bind(view))
        }
    }

    @LayoutRes
    private fun getLayoutRes(viewType: Int): Int {
        return when (viewType) {
            EXTRA_VIEW_TYPE -> R.layout.placeholder
            else -> R.layout.bet_item
        }
    }

    /**
     * Ignores item data entirely and shows only the fixed placeholder string.
     */
    inner class EmptyViewHolder(private val binding: PlaceholderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindText() = with(binding) {
            messageTxt.text = itemView.context.getString(R.string.place_bet_placeholder)
        }
    }

    inner class BetItemViewHolder(private val binding: BetItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.placeBetButton.setOnClickListener {
                // The item is looked up at tap time rather than captured in bind, so the callback
                // gets whatever item now sits at the resolved position; nothing fires when no
                // position comes back.
                getValidPosition(itemCount)?.let {
                    onPlaceBetClicked(getItem(it))
                }
            }
        }

        fun bind(item: SavedBetItem) {
            binding.apply {
                // Display bet area
                betAreaView.betAreaItem = item.betAreaItem

                // Display the formatted amount
                placeBetButton.text = itemView.context.getString(R.string.place_bet_amount, item.amount.formatAmountWithEuro())
            }
        }
    }

    private companion object {
        /**
         * getLayoutRes and onCreateViewHolder treat any value other than EXTRA_VIEW_TYPE as a
         * normal row.
         */
        const val EXTRA_VIEW_TYPE = 0
        const val NORMAL_VIEW_TYPE = 1
    }
}
