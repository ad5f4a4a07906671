/*
 * Feeds a RecyclerView of Kino bets, choosing one of four row layouts per item from its bet area
 * type, or a placeholder when the sole item has no bet area. onCreateViewHolder inflates the
 * layout and builds the holder for that view type, and both bind overloads hand the current item
 * to the matching holder. Each holder registers its click listeners once at creation and resolves
 * the clicked item through dispatchClick at click time, passing it to one of three caller-supplied
 * callbacks. Bind methods set every optional view's visibility explicitly, since recycled holders
 * keep the state of their previous row.
 */
package unnamed

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import gr.dorberen.store.domain.bets.entity.KinoCouponType
import gr.dorberen.store.domain.bets.entity.KinoParityType

/**
 * The three callbacks receive the clicked BetListItem, for a whole-row tap, the claim button and
 * the replay button respectively.
 */
class KinoCouponAdapter(
    private val onBetClicked: (BetListItem) -> Unit,
    private val onClaimBetClicked: (BetListItem) -> Unit,
    private val onPlaceBetClicked: (BetListItem) -> Unit,
) : ListAdapter<BetListItem, RecyclerView.ViewHolder>(itemCallback) {

    // View types: 0 = placeholder, 1 = normal, 2 = parity side bet, 3 = columns side bet
    override fun getItemViewType(position: Int): Int {
        return when {
            // The placeholder needs both conditions, a single item whose betArea is null; a null
            // betArea in a longer list matches none of the type checks and falls to else, giving a
            // normal row.
            itemCount == 1 && getItem(position)?.betArea == null -> 0
            getItem(position)?.betArea?.type == KinoCouponType.NORMAL -> 1
            getItem(position)?.betArea?.type == KinoCouponType.SIDEBETS_PARITY -> 2
            getItem(position)?.betArea?.type == KinoCouponType.SIDEBETS_COLUMNS -> 3
            else -> 1
        }
    }

    /**
     * The layout and the holder binding are picked by two separate when blocks on the same
     * viewType, so both must stay in agreement for every type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder

        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val itemView: View = inflater.inflate(
            when (viewType) {
                0 -> {
                    R.layout.placeholder
                }
                1 -> {
                    R.layout.v_my_bets_kino_normal
                }
                3 -> {
                    R.layout.v_my_bets_kino_columns
                }
                2 -> {
                    R.layout.v_my_bets_kino_parity
                }
                else -> {
                    R.layout.v_my_bets_kino_normal
                }
            },
            parent,
            false
        )

        // Any unknown viewType builds a normal holder, matching the normal layout inflated above.
        viewHolder = when (viewType) {
            0 -> {
                PlaceholderViewHolder(PlaceholderBinding.bind(itemView))
            }
            1 -> {
                NormalViewHolder((NormalBetBinding.bind(itemView)))
            }
            2 -> {
                ParityViewHolder(ParityBetBinding.bind(itemView))
            }
            3 -> {
                ColumnsViewHolder(ColumnsBetBinding.bind(itemView))
            }
            else -> {
                NormalViewHolder((NormalBetBinding.bind(itemView)))
            }
        }
        return viewHolder
    }

    /**
     * Placeholder rows take no item data; the other holders fetch the current item for this
     * position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PlaceholderViewHolder -> {
                holder.bind()
            }
            is NormalViewHolder -> {
                val item: BetListItem = getItem(position)
                holder.bind(item)
            }
            is ParityViewHolder -> {
                val item: BetListItem = getItem(position)
                holder.bind(item)
            }
            is ColumnsViewHolder -> {
                val item: BetListItem = getItem(position)
                holder.bind(item)
            }
        }
    }

    /**
     * Payloads are not inspected; every partial update does the same full rebind as the
     * two-argument overload.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        when (holder) {
            is PlaceholderViewHolder -> {
                holder.bind()
            }
            is NormalViewHolder -> {
                val item: BetListItem = getItem(position)
                holder.bind(item)
            }
            is ParityViewHolder -> {
                val item: BetListItem = getItem(position)
                holder.bind(item)
            }
            is ColumnsViewHolder -> {
                val item: BetListItem = getItem(position)
                holder.bind(item)
            }
        }
    }

    // Clicks are ignored while the holder has no valid position
    private fun dispatchClick(holder: RecyclerView.ViewHolder, callback: (BetListItem) -> Unit) {
        // The item is looked up at click time rather than captured at bind, so after the list
        // changes the callback gets the item now at this holder's position.
        val adapterPosition: Int = holder.getValidPosition(itemCount) ?: return

        val item: BetListItem = getItem(adapterPosition)
        callback(item)
    }

    inner class NormalViewHolder(private val binding: NormalBetBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        /**
         * Listeners are attached once per holder here instead of in bind, so rebinding a recycled
         * holder never stacks listeners.
         */
        init {
            binding.getRoot().setOnClickListener { dispatchClick(this, onBetClicked) }
            binding.claimBtn.setOnClickListener { dispatchClick(this, onClaimBetClicked) }
            binding.replayBtn.setOnClickListener { dispatchClick(this, onPlaceBetClicked) }
        }

        fun bind(item: BetListItem) {
            binding.container.isSelected = item.isSelected
            val betArea: BetAreaItem? = item.betArea

            // With a null bet area the count text is cleared to null and the numbers area gets an
            // empty list.
            binding.numbersCountTxt.text = betArea?.numbers?.size?.toString()
            binding.kinoBonusImg.visibility =
                if (betArea?.kinoBonus == true) View.VISIBLE else View.GONE
            binding.kinoC2wImg.visibility =
                if (betArea?.kinoC2W == true) View.VISIBLE else View.GONE
            binding.numbersArea.setNumbers(betArea?.numbers ?: emptyList())

            binding.stakeTxt.text = betArea?.stake?.displayValue

            // Claim shows only for a winning ticket and replay only when a winning amount exists;
            // both also require showActionButtons, and their texts are set even while hidden.
            binding.claimBtn.visibility =
                if (item.showActionButtons && betArea?.winningStatus == TicketStatus2.WINNING) View.VISIBLE else View.GONE
            binding.claimBtn.text =
                itemView.context.getString(R.string.bets_cta_claim_price, item.formattedAmount)

            binding.replayBtn.visibility =
                if (item.showActionButtons && betArea?.winningAmount != null) View.VISIBLE else View.GONE
            binding.replayBtn.text =
                itemView.context.getString(R.string.bets_cta_play_cost, item.amount?.formatAmountWithEuro())

            val draws: Int? = betArea?.consecutiveDraws
            // A single draw shows nothing: consecutiveDraws 1 hides the text, while 4 shows "4".
            if (draws != null && draws > 1) {
                binding.consecutiveDrawsTxt.visibility = View.VISIBLE
                binding.consecutiveDrawsTxt.text = draws.toString()
            } else {
                binding.consecutiveDrawsTxt.visibility = View.GONE
            }

            val list: List<Int>? = betArea?.system
            // The gameType number is appended after the system values, so system [3, 4] with
            // gameType number 6 renders "3-4-6"; an empty or null system hides both label and
            // value.
            if (betArea != null && list != null && list.isNotEmpty()) {
                // Create a new list combining system and gameType
                val combinedList: MutableList<Int> = list.toMutableList()
                combinedList.add(betArea.gameType.number)

                // Render the modified list
                binding.systemLabelTxt.visibility = View.VISIBLE
                binding.systemValueTxt.visibility = View.VISIBLE
                binding.systemValueTxt.text = combinedList.joinToString("-")
            } else {
                binding.systemLabelTxt.visibility = View.GONE
                binding.systemValueTxt.visibility = View.GONE
            }

        }
    }

    inner class ColumnsViewHolder(private val binding: ColumnsBetBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        /**
         * Clicks route through dispatchClick as in the normal row, using the same three callbacks.
         */
        init {
            binding.getRoot().setOnClickListener { dispatchClick(this, onBetClicked) }
            binding.claimBtn.setOnClickListener { dispatchClick(this, onClaimBetClicked) }
            binding.replayBtn.setOnClickListener { dispatchClick(this, onPlaceBetClicked) }
        }

        fun bind(item: BetListItem) {
            binding.container.isSelected = item.isSelected
            val betArea: BetAreaItem? = item.betArea

            // Column rows feed betArea.columns into the numbers area, where normal rows use the
            // numbers list.
            binding.numbersArea.setNumbers(betArea?.columns ?: emptyList())

            binding.stakeTxt.text = betArea?.stake?.displayValue

            binding.claimBtn.visibility =
                if (item.showActionButtons && betArea?.winningStatus == TicketStatus2.WINNING) View.VISIBLE else View.GONE
            binding.claimBtn.text =
                itemView.context.getString(R.string.bets_cta_claim_price, item.formattedAmount)

            binding.replayBtn.visibility =
                if (item.showActionButtons && betArea?.winningAmount != null) View.VISIBLE else View.GONE
            binding.replayBtn.text =
                itemView.context.getString(R.string.bets_cta_play_cost, item.amount?.formatAmountWithEuro())

            val draws: Int? = betArea?.consecutiveDraws
            if (draws != null && draws > 1) {
                binding.consecutiveDrawsTxt.visibility = View.VISIBLE
                binding.consecutiveDrawsTxt.text = draws.toString()
            } else {
                binding.consecutiveDrawsTxt.visibility = View.GONE
            }
        }
    }

    inner class ParityViewHolder(private val binding: ParityBetBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        init {
            binding.getRoot().setOnClickListener { dispatchClick(this, onBetClicked) }
            binding.claimBtn.setOnClickListener { dispatchClick(this, onClaimBetClicked) }
            binding.replayBtn.setOnClickListener { dispatchClick(this, onPlaceBetClicked) }
        }

        fun bind(item: BetListItem) {
            binding.container.isSelected = item.isSelected
            val betArea: BetAreaItem? = item.betArea

            val parityType: KinoParityType? = betArea?.parity?.parityType
            // A null parity, or a type other than the three listed, shows the none icon.
            binding.parityIcon.setImageResource(
                when (parityType) {
                    KinoParityType.EVENS -> R.drawable.kino_parity_evens
                    KinoParityType.ODDS -> R.drawable.kino_parity_odds
                    KinoParityType.DRAW -> R.drawable.kino_parity_draw
                    else -> R.drawable.kino_parity_none
                }
            )
            // Only an explicit true marks the label selected; a null parity counts as unselected.
            binding.parityLabelTxt.isSelected = betArea?.parity?.isSelected == true
            // The label has no none case: anything other than EVENS or DRAW, null included, uses
            // the odds string.
            binding.parityLabelTxt.text = itemView.context.getString(
                when (parityType) {
                    KinoParityType.EVENS -> R.string.kino_my_bets_parity_value_evens
                    KinoParityType.DRAW -> R.string.kino_my_bets_parity_value_draw
                    else -> R.string.kino_my_bets_parity_value_odds
                }
            )

            binding.stakeTxt.text = betArea?.stake?.displayValue

            binding.claimBtn.visibility =
                if (item.showActionButtons && betArea?.winningStatus == TicketStatus2.WINNING) View.VISIBLE else View.GONE
            binding.claimBtn.text =
                itemView.context.getString(R.string.bets_cta_claim_price, item.formattedAmount)

            binding.replayBtn.visibility =
                if (item.showActionButtons && betArea?.winningAmount != null) View.VISIBLE else View.GONE
            binding.replayBtn.text =
                itemView.context.getString(R.string.bets_cta_play_cost, item.amount?.formatAmountWithEuro())

            val draws: Int? = betArea?.consecutiveDraws
            if (draws != null && draws > 1) {
                binding.consecutiveDrawsTxt.visibility = View.VISIBLE
                binding.consecutiveDrawsTxt.text = draws.toString()
            } else {
                binding.consecutiveDrawsTxt.visibility = View.GONE
            }
        }
    }

    /**
     * No click listeners are set, so tapping the placeholder does nothing.
     */
    inner class PlaceholderViewHolder(private val binding: PlaceholderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Text and colour are reset on every bind, although the message never depends on the item.
         */
        fun bind() {
            binding.messageTxt.text = itemView.context.getString(R.string.bets_placeholder_empty)
            binding.messageTxt.setTextColor(Color.WHITE)
        }
    }

    companion object;
}
