package unnamed

import androidx.compose.runtime.mutableStateOf

/**
 * The tipsters the feed's pop-up suggests: the leaderboard's ranks without the player and the
 * tipsters the player already follows, each with a follow button off.
 */
class SuggestedTipstersUiMapper(private val tipsterSetupBroadcast: TipsterSetupBroadcast) {
    fun buildLeaderboard(
        loyaltyId: String,
        leaderboard: List<Rank>?,
        followingTipsters: List<FollowingTipster>,
    ): List<TipsterSuggestedTipsterUiItem> = leaderboard.orEmpty()
        .filter { rank -> rank.userId != null && rank.userId != loyaltyId && followingTipsters.none { it.loyaltyId == rank.userId } }
        .map { rank ->
            TipsterSuggestedTipsterUiItem(
                loyaltyId = rank.userId.orEmpty(),
                rank = rank.rank.orEmpty(),
                avatar = tipsterSetupBroadcast.avatars.firstOrNull { it.id == rank.avatar }?.url?.let { "https://assets.example$it" }.orEmpty(),
                nickname = rank.nickname.orEmpty(),
                follow = mutableStateOf(false),
            )
        }
}
