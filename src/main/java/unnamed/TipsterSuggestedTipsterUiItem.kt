/*
 * Data for one suggested-tipster row; follow is Compose state, so changing it needs no new item.
 */
package unnamed

import androidx.compose.runtime.MutableState

data class TipsterSuggestedTipsterUiItem(
    val loyaltyId: String,
    val rank: String,
    val avatar: String,
    val nickname: String,
    val follow: MutableState<Boolean>
)
