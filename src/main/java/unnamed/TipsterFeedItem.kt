/*
 * A closed set of feed entry kinds: a news-style post whose line limit, like count and liked flag
 * are Compose MutableState, and two variants that each wrap a TipsterSlipUiItem.
 */
package unnamed

import androidx.compose.runtime.MutableState

sealed class TipsterFeedItem {

    data class TipsterFeedNewUiItem(
        val id: String?,
        val isOpapNews: Boolean,
        val title: String,
        val date: Long,
        val showDate: String,
        val image: String,
        val aspectRatio: Float,
        val description: String,
        val maxLines: MutableState<Int>,
        val youtubeUrl: String?,
        val totalLikes: MutableState<String>,
        val isLiked: MutableState<Boolean>,
    ) : TipsterFeedItem()

    data class TipsterFeedSlipUiItem(
        val tipstersOpenBetsUiItem: TipsterSlipUiItem
    ) : TipsterFeedItem()

    /**
     * Carries the same payload type as the slip variant; only the subclass tells a hot bet apart
     * from a slip.
     */
    data class TipsterFeedHotBetUiItem(
        val tipstersOpenBetsUiItem: TipsterSlipUiItem
    ) : TipsterFeedItem()
}
