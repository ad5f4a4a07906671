/*
 * Copies a tipster profile into the observable fields of a profile UI state. It looks up the
 * avatar path and team name in the setup store, and hands rating and open-slip mapping to the two
 * mappers. A null profile is accepted, and most text fields then fall back to "-" or "0".
 */
package unnamed

import androidx.compose.ui.graphics.Color

class TipsterStateBinder(
    private val tipsterSetupBroadcast: TipsterSetupStore,
    private val tipsterSlipsUiMapper: SlipUiMapper,
    private val tipsterRatingUiMapper: TipsterRatingUiMapper
) {

    fun populateState(state: TipsterToTipsterProfileUiState, profile: TipsterProfile?) {
        val avatarPath = tipsterSetupBroadcast.avatars.firstOrNull { it.id == profile?.avatar }?.url
        val rating = tipsterRatingUiMapper.toUiModel(profile?.rating, true, true)
        state.nickname.value = profile?.nickname ?: "-"
        state.notify.value = profile?.notify == 1
        // follow and notify are integer flags, and only the value 1 counts as true.
        state.backgroundColor.value = if (profile?.follow == 1) ColorPalette.followedBackgroundColor() else Color.defaultColor()
        // A rank of 0 and a null rank both show as "-"; rank 7 shows as "7".
        state.rank.value = if (profile?.rank != null && profile.rank != 0) profile.rank.toString() else "-"
        state.points.value = (profile?.performance ?: 0.0).formatAmount()
        state.favoriteTeam.value = tipsterSetupBroadcast.teams.firstOrNull { it.id == profile?.team }?.name
            ?: ""
        // Null when no avatar entry matched; otherwise the path is appended to a fixed base
        // address.
        state.avatar.value = avatarPath?.let { "https://assets.example$it" }
        state.followers.value = (profile?.followers?.toString() ?: "0")
        state.following.value = (profile?.following?.toString() ?: "0")
        state.bets.value = (profile?.allTimeSlips?.toString() ?: "0")
        // A count of 0 or less becomes null instead of "0".
        state.currentNumberOfSlips.value = profile?.currentSlips?.takeIf { it > 0 }?.toString()
        state.performanceIndexMonthly.value = (profile?.performance ?: 0.0).formatPercent()
        state.performanceIndexAllTime.value = (profile?.performanceAllTime ?: 0.0).formatPercent()
        state.winnabilityRateMonthly.value = (profile?.winnability ?: 0.0).formatPercent()
        state.winnabilityRateAllTime.value = (profile?.winnabilityAllTime ?: 0.0).formatPercent()
        state.followMember.value = profile?.follow == 1
        // Slips are mapped with the store's current favorites and hot-bet groups, and either one
        // is null while its state holds no value.
        state.openBets.value = (tipsterSlipsUiMapper.mapUserSlips(
            profile?.slips,
            tipsterSetupBroadcast.setupState.value?.slipsFavorites,
            tipsterSetupBroadcast.hotBetsState.value?.betGroups,
        ))
        state.rating.value = rating
    }

}
