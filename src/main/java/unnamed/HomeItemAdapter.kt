/*
 * Shows winner items in a RecyclerView and lets ListAdapter diff them with HomeItemDiffCallback.
 * The view type picked in getItemViewType chooses both the layout in getLayoutResId and the holder
 * class in onCreateViewHolder, and onBindViewHolder then dispatches on the holder's class. WELCOME
 * items get the button layout; every other type gets the text layout.
 */
package unnamed

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class HomeItemAdapter : ListAdapter<KinoHighWinnerUiItem, RecyclerView.ViewHolder>(HomeItemDiffCallback.create()) {

	private fun getLayoutResId(viewType: Int) =
		if (viewType == VIEW_TYPE_BUTTON) R.layout.itemButton else R.layout.itemText

	/**
	 * The safe call means any item that is not of type WELCOME, including one with a null type,
	 * falls through to VIEW_TYPE_ITEM.
	 */
	override fun getItemViewType(position: Int) =
		when (getItem(position)?.type) {
			HomeItemType.WELCOME -> VIEW_TYPE_BUTTON
			else -> VIEW_TYPE_ITEM
		}

	override fun onBindViewHolder(
		holder: RecyclerView.ViewHolder,
		position: Int
	) {
		// The holder class stands in for the view type here, so a holder that is neither class is
		// left unbound.
		if (holder is ItemViewHolder) {
			(holder as ItemViewHolder).bind(currentList.get(position))
		} else if (holder is ButtonViewHolder) {
			(holder as ButtonViewHolder).bind(currentList.get(position))
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(
			getLayoutResId(viewType),
			parent, false
		)
		return if (viewType == VIEW_TYPE_BUTTON) {
			ButtonViewHolder(ItemButtonBinding.bind(view))
		} else ItemViewHolder(ItemTextBinding.bind(view))
	}

	inner class ItemViewHolder(private val binding: ItemTextBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
		init {
			binding.winnerImage.setClipToOutline(true)
		}

		fun bind(item: KinoHighWinnerUiItem) {
			val binding = this.binding
			val winnerImageResource: Int
			// The combined bonus and close-to-win case is tested first; otherwise one of the
			// single-flag icons would take its place.
			winnerImageResource = if (item.isBonus && item.isCloseToWin) {
				R.drawable.iconBonusCloseToWin
			} else if (item.isBonus) {
				R.drawable.iconBonus
			} else if (item.isCloseToWin) {
				R.drawable.iconCloseToWin
			} else {
				R.drawable.iconPlain
			}
			binding.winnerImage.setImageResource(winnerImageResource)

			binding.winnerAmount.setText(item.amount)
			val date = itemView.getContext().getString(
				ResourceIds.kinoWinnerDate,
				item.date
			)
			val combination = itemView.getContext()
				.getString(ResourceIds.kinoWinnerCombination, item.combination, item.combinationType)
			val note = itemView.getContext().getString(ResourceIds.kinoWinnerNote)
			// The subtitle reads "date combination", then a line break, then the note.
			val subtitle = date + " " + combination + " \n " + note
			val kinoHomeItemDateTime: TextView = binding.kinoHomeItemDateTime
			val spannableDateTime = SpannableStringBuilder(subtitle)
			// The highlight range starts at the first occurrence of the combination text in the
			// subtitle and covers exactly its length.
			val dateStartIndex = subtitle.indexOf(combination)
			val dateEndIndex = combination.length + dateStartIndex
			// SPAN_EXCLUSIVE_INCLUSIVE means text inserted at the span's end would also take the
			// highlight, while text inserted at its start would not.
			spannableDateTime.setSpan(
				TextAppearanceSpan(itemView.context, R.style.kinoWinnerHighlight),
				dateStartIndex,
				dateEndIndex,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE
			)
			kinoHomeItemDateTime.setText(spannableDateTime)

			binding.winnerLocation.setText(item.location)
		}
	}

	inner class ButtonViewHolder(private val binding: ItemButtonBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
		init {
			binding.buttonContainer.setClipToOutline(true)
		}

		fun bind(item: KinoHighWinnerUiItem) {
		}
	}

	companion object {
		/**
		 * These values only need to differ from each other; getLayoutResId and onCreateViewHolder
		 * compare against VIEW_TYPE_BUTTON alone.
		 */
		private const val VIEW_TYPE_ITEM = 1
		private const val VIEW_TYPE_BUTTON = 0
	}
}
