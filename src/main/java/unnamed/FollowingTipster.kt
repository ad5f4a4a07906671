package unnamed

/** A tipster or store in a followers/following list; isNotified when the player gets its notifications. */
data class FollowingTipster(
    val loyaltyId: String?,
    val avatar: String?,
    val nickname: String?,
    val accountName: String?,
    val storeManagerName: String?,
    val street: String?,
    val addressNumber: String?,
    val postalCode: String?,
    val localCommunity: String?,
    val city: String?,
    val isNotified: Boolean
)
