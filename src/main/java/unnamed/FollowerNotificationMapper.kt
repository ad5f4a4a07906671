/*
 * Turns followed tipsters into UI follower members, resolving each avatar id to a photo URL
 * through the broadcast's avatar list.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf

class FollowerNotificationMapper(
    private val tipsterSetupBroadcast: TipsterSetupBroadcast
) {

    fun mapFollowers(
        followers: List<FollowingTipster>?,
        showNotification: Boolean
    ): List<FollowerMember> =
        followers?.map { follower ->
            val photoPath = tipsterSetupBroadcast.avatars
                .firstOrNull { it.id == follower.avatar }
                ?.url

            // A null follower list gives an empty list, and an unknown avatar id gives a null
            // photo URL.
            FollowerMember(
                follower.nickname.orEmpty(),
                photoPath?.let { "https://assets.example$it" },
                follower.loyaltyId.orEmpty(),
                mutableStateOf(showNotification),
                mutableStateOf(follower.isNotified),
            )
        } ?: emptyList()
}
