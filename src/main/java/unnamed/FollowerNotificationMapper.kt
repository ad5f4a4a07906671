package unnamed

import androidx.compose.runtime.mutableStateOf

class FollowerNotificationMapper(
    private val tipsterSetupBroadcast: TipsterSetupBroadcast
) {

    /**
     * A null list maps to an empty list. A follower with no matching tipster image gets a null
     * photo URL.
     */
    fun mapFollowers(
        followers: List<FollowingTipster>?,
        showNotification: Boolean
    ): List<FollowerMember> =
        followers?.map { follower ->
            val photoPath = tipsterSetupBroadcast.tipsterImages
                .firstOrNull { it.tipsterId == follower.tipsterId }
                ?.imagePath

            // Each member gets its own mutable state, so changing one row leaves the others
            // unchanged.
            FollowerMember(
                follower.name.orEmpty(),
                photoPath?.let { "https://images.example$it" },
                follower.logoPrefix.orEmpty(),
                mutableStateOf(showNotification),
                mutableStateOf(follower.emailEnabled),
            )
        } ?: emptyList()
}
