/*
 * Holds display data for one favorite tipster entry, including an optional avatar and the
 * follow-button state.
 */
package unnamed

data class TipsterFavoriteUserUiItem(
    val loyaltyId: String,
    val nickname: String,
    val avatar: String?,
    val hasFollowButton: Boolean,
    val followButtonUiItem: TipsterFollowButtonUiItem
)
