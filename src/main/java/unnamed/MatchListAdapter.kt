/*
 * Shows MatchLobbyItem rows in a RecyclerView, with ListAdapter diffing driven by
 * BannerDiffHolder.diffCallback. Items styled EMPTY_BANNER get a banner holder and all others a
 * match holder; both holders bind to the same inflated list_item layout. Match rows load their
 * image from a fixed prefix and report taps on the background image to onMatchClick. Banner rows
 * show a fixed rounded drawable and register no click listener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class MatchListAdapter(private val onMatchClick: (MatchLobbyItem) -> Unit) :
    ListAdapter<MatchLobbyItem, RecyclerView.ViewHolder>(BannerDiffHolder.diffCallback) {

    /**
     * onCreateViewHolder maps type 0 to BannerViewHolder; every other style gives type 1, the
     * match holder.
     */
    override fun getItemViewType(position: Int) =
        if (getItem(position)?.style == BannerStyle.EMPTY_BANNER) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.list_item, parent, false)

        return when (viewType) {
            0 -> BannerViewHolder(ListItemBinding.bind(view))
            else -> MatchViewHolder(ListItemBinding.bind(view))
        }
    }

    /**
     * onCreateViewHolder builds only these two holder types, so the else branch is never reached
     * by this adapter's own holders.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        when (holder) {
            is BannerViewHolder -> holder.bindBanner(getItem(position))
            is MatchViewHolder -> holder.bindMatch(getItem(position))
            else -> Unit
        }

    inner class MatchViewHolder(private val binding: ListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The listener is set once per holder, so it looks up the position at click time instead
         * of capturing the position from bind.
         */
        init {
            binding.backgroundImg.setOnClickListener {
                onItemClick(
                    holder = this,
                    adapter = this@MatchListAdapter,
                    it
                )
            }
        }

        private fun onItemClick(
            holder: RecyclerView.ViewHolder,
            adapter: MatchListAdapter,
            view: View
        ) {
            // The position is checked against itemCount; when getValidPosition returns null, the
            // click is dropped.
            holder.getValidPosition(adapter.itemCount)?.let { pos ->
                val item = adapter.getItem(pos)
                adapter.onMatchClick(item)
            }
        }

        init {
            // Clips the image to the view's outline, so any shape the background gives is applied
            // to the picture.
            binding.backgroundImg.clipToOutline = true
        }

        fun bindMatch(item: MatchLobbyItem) {
            // item.image is appended to a fixed prefix, so it must be a path rather than a
            // full URL.
            binding.backgroundImg.loadImage("https://images.example" + item.image)
        }
    }

    inner class BannerViewHolder(private val binding: ListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindBanner(item: MatchLobbyItem) {
            // The item is ignored: every banner shows the same drawable, with its radius read from
            // the stroke-width dimension.
            binding.backgroundImg.loadRoundedImage(
                resId = R.drawable.empty_banner2,
                radiusRes = R.dimen.home_banner_stroke_width
            )
        }
    }

    companion object {}
}
