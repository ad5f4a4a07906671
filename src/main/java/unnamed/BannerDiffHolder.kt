/*
 * Supplies a DiffUtil callback for MatchLobbyItem lists. Items are matched by equality, and
 * matched items count as unchanged when both are empty banners or share an id.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

object BannerDiffHolder {
    val diffCallback: DiffUtil.ItemCallback<MatchLobbyItem> =
        object : DiffUtil.ItemCallback<MatchLobbyItem>() {
            override fun areItemsTheSame(oldItem: MatchLobbyItem, newItem: MatchLobbyItem): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: MatchLobbyItem, newItem: MatchLobbyItem): Boolean {
                // For example, two EMPTY_BANNER items with ids 1 and 2 count as unchanged.
                return (oldItem.style == BannerStyle.EMPTY_BANNER && newItem.style == BannerStyle.EMPTY_BANNER)
                        || oldItem.id == newItem.id
            }
        }
}
