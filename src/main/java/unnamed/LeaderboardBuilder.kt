/*
 * Turns a ranking list into suggested-tipster rows. It leaves out entries with no loyalty id, the
 * current user's id and anyone already followed.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf

class LeaderboardBuilder {
    fun buildLeaderboard(
        myLoyaltyId: String?,
        ranks: List<RankingEntry>?,
        following: List<FollowingTipster>
    ): List<TipsterSuggestedTipsterUiItem> {
        val filtered = ranks
            ?.filter { entry ->
                entry.loyaltyId != null &&
                        entry.loyaltyId != myLoyaltyId &&
                        following.none { it.loyaltyId == entry.loyaltyId }
            }
            ?.let { W50.f(it) }
            ?.take(10)

        // The result is all or nothing. Null ranks, or fewer than ten eligible entries, give an
        // empty list. A non-empty result therefore always has exactly ten rows, so nine eligible
        // entries yield nothing.
        if (filtered == null || filtered.size < 10) return emptyList()

        // The rank is the 1-based position after the W50.f step, so rows run from "1" to "10".
        // Each row gets its own loading state, which starts at false.
        return filtered.mapIndexed { index, entry ->
            TipsterSuggestedTipsterUiItem(
                loyaltyId = entry.loyaltyId.orEmpty(),
                rank = (index + 1).toString(),
                nickname = entry.nickname.orEmpty(),
                avatarUrl = entry.avatar.orEmpty(),
                isLoading = mutableStateOf(false)
            )
        }
    }
}
