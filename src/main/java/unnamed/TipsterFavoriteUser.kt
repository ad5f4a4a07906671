/*
 * Plain value holder for a favorited user, where avatar may be null.
 */
package unnamed

data class TipsterFavoriteUser(
    val loyaltyId: String,
    val nickname: String,
    val avatar: String?,
)
