/*
 * Converts remote tipster responses into domain models. toTipsterProfile flattens the nested
 * profile and the top-level response fields into one TipsterProfile and hands slips and rating to
 * the injected mappers. mapAvatars and mapTeams turn nullable remote lists into lists without
 * nulls.
 */
package unnamed

import gr.dorberen.store.data.tipster.model.profile.RemoteTipsterAvatar
import gr.dorberen.store.data.tipster.model.profile.RemoteTipsterProfileResponse
import gr.dorberen.store.data.tipster.model.profile.RemoteTipsterTeam
import java.util.Locale

class TipsterMapper(private val tipsterSlipsMapper: TipsterUserSlipMapper, private val tipsterRatingMapper: Rating2Mapper) {

    /**
     * A missing profile leaves every profile-derived field null. approved is true only for 1,
     * false for any other number, and null when absent.
     */
    fun toTipsterProfile(loyaltyId: String?, response: RemoteTipsterProfileResponse): TipsterProfile {
        val profile = response.profile
        return TipsterProfile(
            loyaltyId = loyaltyId,
            followers = profile?.followers,
            following = profile?.following,
            approved = profile?.approved?.let { it == 1 },
            nickname = profile?.nickname,
            rank = response.rank,
            team = profile?.team,
            avatar = profile?.avatar,
            address = profile?.address,
            slips = tipsterSlipsMapper.toSlips(response.slips),
            follow = response.following,
            performance = profile?.performance,
            winnability = profile?.winnability,
            performanceAllTime = profile?.performanceAllTime,
            winnabilityAllTime = profile?.winnabilityAllTime,
            notify = response.notifying,
            disapproved = profile?.disapproved,
            allTimeSlips = profile?.allTimeSlips,
            currentSlips = profile?.currentSlips,
            rating = tipsterRatingMapper.map(response.rating)
        )
    }

    /**
     * A null list gives an empty list; null entries and entries with a null id are dropped.
     */
    fun mapAvatars(avatars: List<RemoteTipsterAvatar?>?): List<TipsterAvatar> =
        avatars?.mapNotNull { it?.id?.let { id -> TipsterAvatar(id = id, url = it.url) } } ?: emptyList()

    fun mapTeams(teams: List<RemoteTipsterTeam?>?): List<TipsterTeam> =
        teams?.mapNotNull { it?.id?.let { id ->
            val name = if (Locale.getDefault().language == Language.GREEK.code)
                it.gr
            else
                it.en
            TipsterTeam(id = id, name = name)
        } } ?: emptyList()
}
