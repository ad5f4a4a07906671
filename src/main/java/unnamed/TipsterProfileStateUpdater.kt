/*
 * Copies a possibly null TipsterProfile into the mutable fields of a profile UI state. Avatar and
 * team ids are resolved against the lists held by tipsterSetupBroadcast. Missing values fall back
 * to placeholders: "-" for nickname and rank, "0" for counts, and 0.0 before formatting numeric
 * metrics. Open bets are mapped together with the current hot bet groups.
 */
package unnamed

/**
 * Handles applying a [TipsterProfile] model to the UI state.
 */
class TipsterProfileStateUpdater(
    private val tipsterSetupBroadcast: TipsterSetupBroadcast,
    private val tipsterSlipsUiMapper: SlipUiMapper,
    private val tipsterRatingUiMapper: TipsterRatingUiMapper,
) {

    fun bindProfile(state: TipsterProfileUiState4, profile: TipsterProfile?) {
        // Looks up the avatar's url by id. With no match it stays null, so state.avatar becomes
        // null too.
        val selectedAvatar =
            tipsterSetupBroadcast.avatars.firstOrNull { it.id == profile?.avatar }?.url
        val tipsterRatingUiModel = tipsterRatingUiMapper.toUiModel(
            tipsterRatingItem = profile?.rating,
            isRatingClickable = true,
            isProfileRating = true
        )

        state.nickname.value = profile?.nickname ?: "-"
        // A rank of 0 counts as unranked, so 0 shows "-" and 5 shows "5".
        state.rank.value = profile?.rank?.takeIf { it != 0 }?.toString() ?: "-"
        // Points reuse the monthly performance value, formatted as an amount rather than a
        // percent.
        state.points.value = (profile?.performance ?: 0.0).formatAmount()
        state.favoriteTeam.value =
            tipsterSetupBroadcast.teams.firstOrNull { it.id == profile?.team }?.name ?: ""
        state.avatar.value = selectedAvatar?.let { "https://rewards.example" + it }
        state.followers.value = profile?.followers?.toString() ?: "0"
        state.following.value = profile?.following?.toString() ?: "0"
        state.bets.value = profile?.allTimeSlips?.toString() ?: "0"
        // Null instead of "0" when the count is zero or negative: 3 gives "3", 0 gives null.
        state.currentNumberOfSlips.value = profile?.currentSlips?.takeIf { it > 0 }?.toString()

        state.performanceIndexMonthly.value =
            (profile?.performance ?: 0.0).formatPercent()
        state.performanceIndexAllTime.value =
            (profile?.performanceAllTime ?: 0.0).formatPercent()
        state.winnabilityRateMonthly.value =
            (profile?.winnability ?: 0.0).formatPercent()
        state.winnabilityRateAllTime.value =
            (profile?.winnabilityAllTime ?: 0.0).formatPercent()
        // The integer flag is true only when it equals 1, so a null profile gives false.
        state.disapproved.value = profile?.disapproved == 1

        // Hot bets are read once from the broadcast's current value, so later changes appear only
        // when bindProfile runs again.
        state.myOpenBets.value =
            tipsterSlipsUiMapper.mapUserSlips(
                userSlips = profile?.slips,
                favoriteSlips = null,
                hotBets = tipsterSetupBroadcast.hotBetsState.value?.betGroups
            )
        state.rating.value = tipsterRatingUiModel
    }
}
