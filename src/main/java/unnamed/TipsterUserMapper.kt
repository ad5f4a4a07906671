/*
 * Maps users into UI items. An item is marked as followed when any following tipster has the same
 * loyaltyId. The follow button is hidden for the current user's own id. A null list maps to an
 * empty one.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf

class TipsterUserMapper {
    fun mapUsers(
        users: List<TipsterFavoriteUser>?,
        followingTipsters: List<FollowingTipster>,
        myLoyaltyId: String,
    ): List<TipsterFavoriteUserUiItem> {
        return users?.map { tipsterFavoriteUser ->
            val isUserFollowed =
                followingTipsters.any { it.loyaltyId == tipsterFavoriteUser.loyaltyId }
            val isFollowButtonEnabled = tipsterFavoriteUser.loyaltyId != myLoyaltyId
            TipsterFavoriteUserUiItem(
                loyaltyId = tipsterFavoriteUser.loyaltyId,
                nickname = tipsterFavoriteUser.nickname,
                avatar = tipsterFavoriteUser.avatar,
                hasFollowButton = isFollowButtonEnabled,
                followButtonUiItem = TipsterFollowButtonUiItem(mutableStateOf(isUserFollowed))
            )
        } ?: emptyList()
    }
}
