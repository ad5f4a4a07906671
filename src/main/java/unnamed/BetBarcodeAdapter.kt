/*
 * Renders a list of BetListItem values in a RecyclerView with three row layouts: a placeholder
 * when the list holds exactly one item without a betArea, a text row for other items without a
 * betArea, and a bet area row for the rest. getItemViewType picks the type from the item.
 * onCreateViewHolder inflates the layout mapped from that type and wraps it in the matching
 * holder. onBindViewHolder then dispatches on the holder's class. A click on a bet area row passes
 * that row's item to the callback given to the constructor.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class BetBarcodeAdapter(
    private val onViewBetBarcodeClicked: (BetListItem) -> Unit
) : ListAdapter<BetListItem, RecyclerView.ViewHolder>(itemCallback) {

    /**
     * Maps a view type to its layout; any value other than the empty and text types falls back to
     * the bet area layout, the same default onCreateViewHolder uses.
     */
    private val Int.layoutRes: Int
        get() = when (this) {
            VIEW_EMPTY -> R.layout.placeholder
            VIEW_TEXT -> R.layout.text_item
            else -> R.layout.bet_area_item
        }

    override fun getItemViewType(position: Int): Int {
        // Example: a list holding one item with a null betArea yields VIEW_EMPTY, while in a
        // three-item list an item with a null betArea yields VIEW_TEXT.
        return if (itemCount == 1 && getItem(position).betArea == null) VIEW_EMPTY
        else if (getItem(position).betArea == null) VIEW_TEXT else VIEW_AREA
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is EmptyViewHolder -> holder.bindEmpty()
            is TextItemViewHolder -> holder.bindText(currentList[position])
            is BetAreaViewHolder -> holder.bindBetArea(currentList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType.layoutRes, parent, false)
        return when (viewType) {
            VIEW_EMPTY -> EmptyViewHolder(PlaceholderBinding.bind(view))
            VIEW_TEXT -> TextItemViewHolder(TextItemBinding.bind(view))
            else -> BetAreaViewHolder(BetAreaItemBinding.bind(view))
        }
    }

    inner class BetAreaViewHolder(private val binding: BetAreaItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.clickArea.setOnClickListener {
                // The position comes from getValidPosition, and nothing is reported when it yields
                // null.
                getValidPosition(itemCount)?.let { onViewBetBarcodeClicked.invoke(getItem(it)) }
            }
        }

        fun bindBetArea(item: BetListItem) {
            // An item with a null betArea leaves the bound view unchanged.
            item.betArea?.let { betArea ->
                binding.betArea.betAreaItem = betArea
            }
        }
    }

    inner class TextItemViewHolder(private val binding: TextItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindText(item: BetListItem) {
            item.text?.let { text ->
                binding.text.text = text
            }
        }
    }

    inner class EmptyViewHolder(private val binding: PlaceholderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindEmpty() {
            // The message comes from a string resource, since a placeholder row carries no item
            // data.
            binding.messageTxt.text = itemView.context.getString(R.string.empty_text)
        }
    }

    companion object {
        private const val VIEW_EMPTY = 0
        private const val VIEW_TEXT = 1
        private const val VIEW_AREA = 2
    }
}
