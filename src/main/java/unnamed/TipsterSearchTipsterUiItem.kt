/*
 * A search-result row for one tipster, drawn by passing its fields to TipsterSearchTipsterItem.
 */
package unnamed

import androidx.compose.runtime.Composable

internal data class TipsterSearchTipsterUiItem(
    val loyaltyId: String,
    val nickname: String,
    val points: String,
    val followers: String,
    val avatar: String?,
) : TipsterStoreItem {

    @Composable
    override fun DrawContent(
        onSearchResultClicked: (id: String, isEsrId: Boolean) -> Unit
    ) {
        // The avatar is passed as pictureUrl and may be null. The click callback is wrapped in a
        // lambda that forwards both arguments unchanged.
        TipsterSearchTipsterItem(
            loyaltyId = loyaltyId,
            nickname = nickname,
            points = points,
            followers = followers,
            pictureUrl = avatar,
            onSearchResultClicked = { id: String, isEsrId -> onSearchResultClicked(id, isEsrId) },
        )
    }
}
