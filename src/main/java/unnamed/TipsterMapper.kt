package unnamed

import gr.dorberen.store.data.tipster.model.profile.RemoteTipsterAvatar
import gr.dorberen.store.data.tipster.model.profile.RemoteTipsterProfileResponse
import gr.dorberen.store.data.tipster.model.profile.RemoteTipsterTeam
import java.util.Locale

class TipsterMapper(private val tipsterSlipsMapper: TipsterSlipsMapper, private val tipsterRatingMapper: TipsterRatingMapper) {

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
            slips = tipsterSlipsMapper.map(response.slips),
            followingCount = response.following,
            performance = profile?.performance,
            winability = profile?.winability,
            performanceAllTime = profile?.performanceAllTime,
            winabilityAllTime = profile?.winabilityAllTime,
            notifying = response.notifying,
            disapproved = profile?.disapproved,
            slipsAllTime = profile?.allTimeSlips,
            activeSlipsCount = profile?.slips,
            rating = tipsterRatingMapper.map(response.rating)
        )
    }

    fun mapAvatars(avatars: List<RemoteTipsterAvatar?>?): List<ProductItem> =
        avatars?.mapNotNull { it?.id?.let { id -> ProductItem(id = id, icon = it.url) } } ?: emptyList()

    fun mapTeams(teams: List<RemoteTipsterTeam?>?): List<TipsterTeam> =
        teams?.mapNotNull { it?.id?.let { id ->
            val name = if (Locale.getDefault().language == Language.GREEK.code)
                it.greekName
            else
                it.englishName
            TipsterTeam(id = id, name = name)
        } } ?: emptyList()
}
