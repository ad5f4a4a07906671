/*
 * Converts remote tipster leaderboard responses into domain models. mapResponse and
 * mapPreviousLeaderboards are the entry points; they fan out to mapLeaderboard, mapRanks,
 * mapPrizes and mapMyRank, which in turn use mapWinners, mapDraw and mapRank. Null input is
 * tolerated throughout: lists become empty, missing nested objects become null, and entries
 * without an id are dropped. The class holds no state, so calls can come in any order.
 */
package unnamed

import gr.dorberen.store.data.tipster.model.leaderboard.RemoteTipsterLeaderboard
import gr.dorberen.store.data.tipster.model.leaderboard.RemoteTipsterLeaderboardDraw
import gr.dorberen.store.data.tipster.model.leaderboard.RemoteTipsterLeaderboardPrize
import gr.dorberen.store.data.tipster.model.leaderboard.RemoteTipsterLeaderboardRank
import gr.dorberen.store.data.tipster.model.leaderboard.RemoteTipsterLeaderboardResponse
import gr.dorberen.store.data.tipster.model.leaderboard.RemoteTipsterLeaderboardWinner
import gr.dorberen.store.data.tipster.model.leaderboard.RemoteTipsterPreviousLeaderboardsResponse

class TipsterLeaderboardMapper {

    /**
     * Each field is copied through a safe call, so a null rank yields a Rank whose fields are all
     * null rather than null itself. loyaltyId becomes userId.
     */
    private fun mapRank(rank: RemoteTipsterLeaderboardRank?): Rank {
        return Rank(
            userId = rank?.loyaltyId,
            nickname = rank?.nickname,
            points = rank?.points,
            rank = rank?.rank,
            avatar = rank?.avatar,
            rating = rank?.rating
        )
    }

    private fun mapLeaderboard(
        leaderboard: RemoteTipsterLeaderboard?
    ): LeaderboardsInfo? {

        // A null leaderboard gives null, so its winners, ranks and draw are not mapped.
        if (leaderboard == null) return null

        val id = leaderboard.id
        val dateStart = leaderboard.dateStart
        val dateEnd = leaderboard.dateEnd
        val title = leaderboard.title?.localized
        val description = leaderboard.description?.localized
        val prizes = mapWinners(leaderboard.winners)
        val ranks = mapRanks(leaderboard.rank)
        val draw = mapDraw(leaderboard.draw)

        // The 0 is passed by position into the parameter that follows prizes, so it has to stay in
        // that slot.
        return LeaderboardsInfo(
            id = id,
            dateStart = dateStart,
            dateEnd = dateEnd,
            title = title,
            description = description,
            leaderboard = ranks,
            prizes = prizes,
            0,
            draw = draw
        )
    }

    /**
     * Missing counts become 0, but a missing draw stays null.
     */
    private fun mapDraw(draw: RemoteTipsterLeaderboardDraw?): TipsterLeaderboardDraw? {
        if (draw == null) return null
        return TipsterLeaderboardDraw(
            tooltipTitle = draw.tooltipTitle?.localized,
            eligibleTipsters = draw.eligibleTipsters ?: 0,
            topTipsters = draw.topTipsters ?: 0
        )
    }

    private fun mapWinners(
        winners: List<RemoteTipsterLeaderboardWinner?>?
    ): List<LeaderboardPrize> {
        val prizes = ArrayList<LeaderboardPrize>()
        winners?.forEach { winner ->
            if (winner == null) return@forEach

            val users = winner.users ?: return@forEach
            // users is a string count. A value of "3" adds three prizes with the same reward,
            // while text that does not parse, zero or a negative count adds none.
            val userCount = users.toIntOrNull() ?: return@forEach

            // Create a prize entry for each user/rank
            repeat(userCount) {
                prizes.add(
                    LeaderboardPrize(
                        reward = winner.reward
                    )
                )
            }
        }

        return prizes
    }

    /**
     * Unlike mapRank, a null input here gives null instead of an all-null Rank.
     */
    private fun mapMyRank(myRank: RemoteTipsterLeaderboardRank?): Rank? {
        return myRank?.let { mapRank(it) }
    }

    private fun mapPrizes(
        prizes: List<RemoteTipsterLeaderboardPrize?>?
    ): List<LeaderboardReward> {

        if (prizes == null) return emptyList()

        val prizeList = mutableListOf<LeaderboardReward>()
        prizes.forEach {prize ->
            if (prize?.id != null) {
                val id = prize.id
                val title = prize.title?.localized
                val description = prize.description?.localized
                val banner = prize.banner?.localizedUrl

                prizeList.add(
                    LeaderboardReward(
                        id = id,
                        title = title,
                        description = description,
                        banner = banner
                    )
                )
            }
        }
        return prizeList
    }

    /**
     * A null response still gives a result, with empty rewards and a null leaderboard, myRank,
     * slipsNeeded and totalUsers.
     */
    fun mapResponse(response: RemoteTipsterLeaderboardResponse?): TipsterLeaderboards {
        return TipsterLeaderboards(
            rewards = mapPrizes(response?.rewards),
            leaderboard = mapLeaderboard(response?.leaderboard),
            myRank = mapMyRank(response?.myRank),
            slipsNeeded = response?.slipsNeeded,
            totalUsers = response?.totalUsers
        )
    }

    fun mapRanks(ranks: List<RemoteTipsterLeaderboardRank?>?): List<Rank> {
        if (ranks == null) return emptyList()

        val rankList = mutableListOf<Rank>()

        ranks.forEach {rank ->
            if (rank?.loyaltyId != null) {
                rankList.add(mapRank(rank))
            }
        }
        return rankList
    }

    /**
     * This uses mapRank, not mapMyRank, so a missing myRank yields an all-null Rank. leaderboards
     * is passed through unmapped.
     */
    fun mapPreviousLeaderboards(
        response: RemoteTipsterPreviousLeaderboardsResponse
    ): TipsterPreviousLeaderboard {

        return TipsterPreviousLeaderboard(
            dateStart = response.dateStart,
            dateEnd = response.dateEnd,
            ranks = mapRanks(response.rank),
            myRank = mapRank(response.myRank),
            leaderboards = response.leaderboards,
            slipsNeeded = response.slipsNeeded,
            totalUsers = response.totalUsers
        )
    }
}
