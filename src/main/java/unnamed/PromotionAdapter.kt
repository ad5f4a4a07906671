/*
 * Shows MatchLobbyItem promotions in a RecyclerView, diffed through BannerDiffHolder.diffCallback.
 * getItemViewType picks type 0 for empty banners and 1 otherwise, onCreateViewHolder builds the
 * matching holder from one shared layout, and onBindViewHolder hands each holder its item from
 * currentList. Promotion holders load a remote image and report clicks with position and item
 * through onPromotionClick, while banner holders show a local placeholder and set no click
 * listener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class PromotionAdapter(
    private val onPromotionClick: (Int, MatchLobbyItem) -> Unit
) : ListAdapter<MatchLobbyItem, RecyclerView.ViewHolder>(BannerDiffHolder.diffCallback) {

    inner class PromotionViewHolder(
        private val binding: PromotionBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.backgroundImg.setOnClickListener {
                onItemClick()
            }
            // clipToOutline makes the image draw only inside the view's outline, such as a rounded
            // background.
            binding.backgroundImg.clipToOutline = true
        }

        private fun onItemClick() {
            // When getValidPosition returns null, the click is dropped and onPromotionClick is not
            // called.
            val position = getValidPosition(itemCount)
            position?.let {
                val item = getItem(it)
                onPromotionClick(it, item)
            }
        }

        fun bindPromotion(model: MatchLobbyItem) {
            with(binding) {
                // model.image is appended as-is to the base, with no separator added.
                backgroundImg.loadImage("https://promotions.example${model.image}")
            }
        }
    }

    inner class BannerViewHolder(
        private val binding: PromotionBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindBanner(model: MatchLobbyItem) {
            with(binding) {
                // Empty banners show a local drawable with rounded corners instead of a remote
                // image.
                backgroundImg.loadRoundedImage(
                    resId = R.drawable.emptyBannerBackground,
                    radiusRes = R.dimen.bannerCornerRadius
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // EMPTY_BANNER items get type 0; every other item, including a null one, gets type 1,
        // which onCreateViewHolder maps back to holders.
        return if (getItem(position)?.style == BannerStyle.EMPTY_BANNER) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders are matched by class, which follows the view type chosen in onCreateViewHolder.
        when (holder) {
            is BannerViewHolder -> holder.bindBanner(
                currentList[position]
            )

            is PromotionViewHolder -> holder.bindPromotion(
                currentList[position]
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.promotion, parent, false)
        // Both types inflate the same promotion layout; only the holder class differs.
        return if (viewType == 0) {
            BannerViewHolder(PromotionBinding.bind(view))
        } else {
            PromotionViewHolder(PromotionBinding.bind(view))
        }
    }

    companion object

}
