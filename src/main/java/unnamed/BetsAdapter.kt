/*
 * Shows a paged bet history in a RecyclerView, mixing date headers, regular bet cards,
 * retrievable-bet rows and a lone empty placeholder. getItemViewType classifies each item,
 * onCreateViewHolder inflates the matching layout and wraps it in that type's holder, and
 * onBindViewHolder hands the item to that holder. Click listeners are attached once per holder,
 * look up the current item by position when tapped, and pass it to one of the three constructor
 * callbacks. Paging diffs use BigWinnabilityItemDiff.DIFF_CALLBACK.
 */
package unnamed

import androidx.paging.PagingDataAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import gr.dorberen.store.domain.bets.entity.BetStatusType

class BetsAdapter(
    private val onReplayBetClicked: (HistoryBetItem) -> Unit,
    private val onRetrieveBetClicked: (HistoryBetItem) -> Unit,
    private val onViewBetBarcodeClicked: (HistoryBetItem) -> Unit
) : PagingDataAdapter<HistoryBetItem, RecyclerView.ViewHolder>(
    BigWinnabilityItemDiff.DIFF_CALLBACK
) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem can yield null for a not-yet-loaded slot, so every bind that takes an item
        // accepts null.
        when (holder) {
            is BetTextHolder -> holder.bind(getItem(position))
            is BetItemHolder -> holder.bind(getItem(position))
            is EmptyHolder -> holder.bind()
            is ButtonHolder -> holder.bind(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Layout and binding class are both chosen from viewType and must agree, because a view
        // binding's bind throws when its expected views are missing from the inflated layout.
        val layoutRes = getLayoutRes(viewType)
        val view = LayoutInflater.from(parent.context)
            .inflate(layoutRes, parent, false)

        return when (viewType) {
            EMPTY_VALUE -> EmptyHolder(PlaceholderBinding.bind(view))
            BET_TEXT_VIEW_TYPE -> BetTextHolder(ItemStoreBetDateTitleBinding.bind(view))
            BET_ITEM_LAYOUT_VIEW_TYPE -> BetItemHolder(ItemStoreBetBinding.bind(view))
            BET_BUTTON_ITEM_LAYOUT_VIEW_TYPE -> ButtonHolder(ItemStoreRetrieveableBetBinding.bind(view))
            else -> BetItemHolder(ItemStoreBetBinding.bind(view))
        }
    }

    inner class BetTextHolder(
        private val binding: ItemStoreBetDateTitleBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HistoryBetItem?) {
            item?.date?.let { binding.tvDate.text= it }
        }
    }

    inner class BetItemHolder(
        private val binding: ItemStoreBetBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Listeners are set once at creation rather than in bind, so they fetch the item at tap
         * time instead of keeping the one first bound.
         */
        init {
            binding.btnViewBarcode.setOnClickListener {
                onViewBarcodeClick(it)
            }

            binding.btnReplay.setOnClickListener {
                onReplayClick(it)
            }

        }
        private fun onReplayClick(view: View) {

            // A tap is ignored when no position comes back or the item at that position is null.
            getValidPosition(itemCount)?.let { position ->
                getItem(position)?.let {
                    onReplayBetClicked(it)
                }
            }
        }

        private fun onViewBarcodeClick(view: View) {
            getValidPosition(itemCount)?.let { position ->
                getItem(position)?.let {
                    onViewBetBarcodeClicked(it)
                }
            }
        }

        fun bind(item: HistoryBetItem?) {
            // Items without a bet area leave the card as it was; getItemViewType sends such items
            // to other holders.
            item?.betAreaItem?.let {
                binding.betAreaView.let { betAreaItem ->
                    betAreaItem.betAreaItem = it
                }
                binding.btnReplay.text = itemView.context.getString(R.string.bet_amount, item.cost?.formatAmountWithEuro())
                // Only WINNING bets get the highlighted background; every other status uses the
                // default card.
                val background = when (it.betStatus) {
                    BetStatusType.WINNING -> {
                        R.drawable.bg_bet_winning
                    }
                    else -> {
                        R.drawable.bg_bet
                    }
                }
                binding.root.background =
                    ContextCompat.getDrawable(itemView.context, background)
            }
        }
    }

    inner class EmptyHolder(private val binding: PlaceholderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.messageTxt.text= itemView.context.getString(R.string.empty_bets_placeholder)
        }
    }

    inner class ButtonHolder(
        private val binding: ItemStoreRetrieveableBetBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.btnRetrieveBet.setOnClickListener {
                onRetrieveClick(it)
            }
        }
        private fun onRetrieveClick(view: View) {
            getValidPosition(itemCount)?.let { position ->
                getItem(position)?.let {
                    onRetrieveBetClicked(it)
                }
            }
        }

        fun bind(item: HistoryBetItem?) {
        }
    }


    private fun getLayoutRes(viewType: Int): Int {
        return when (viewType) {
            EMPTY_VALUE -> R.layout.layout_store_empty_list_placeholder
            BET_TEXT_VIEW_TYPE -> R.layout.item_store_bet_date_title
            BET_BUTTON_ITEM_LAYOUT_VIEW_TYPE -> R.layout.item_store_retrieveable_bet
            BET_ITEM_LAYOUT_VIEW_TYPE -> R.layout.item_store_bet
            else -> R.layout.item_store_bet
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // A single item with no bet area is shown as the empty-list placeholder: for example,
            // a list holding only one header-like entry shows the empty message instead of a date.
            itemCount == 1 && getItem(position)?.betAreaItem == null -> {
                EMPTY_VALUE
            }

            // Any other entry without a bet area, including a null item that is still loading, is
            // shown as a date header.
            getItem(position)?.betAreaItem == null -> {
                BET_TEXT_VIEW_TYPE
            }

            getItem(position)?.betAreaItem?.betStatus == BetStatusType.OPAP_STORE_NEW_DEVICE -> {
                BET_BUTTON_ITEM_LAYOUT_VIEW_TYPE
            }

            else -> {
                BET_ITEM_LAYOUT_VIEW_TYPE
            }
        }
    }

    companion object {
        /**
         * View type ids. getLayoutRes and onCreateViewHolder map any unknown id to the regular bet
         * card.
         */
        private const val BET_ITEM_LAYOUT_VIEW_TYPE = 2

        private const val EMPTY_VALUE = 0

        private const val BET_TEXT_VIEW_TYPE = 1

        private const val BET_BUTTON_ITEM_LAYOUT_VIEW_TYPE = 3
    }
}
