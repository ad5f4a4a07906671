/*
 * Turns ranking, leaderboard and winner data into Compose UI state for the loyalty rankings
 * screens. Each public builder runs the rows through buildRankItems, which sets the rank label,
 * the row background and border, the avatar URL, the follow button and the rating state, and then
 * removes repeated loyalty ids. The current user's own row is rebuilt separately: from the
 * server's my-rank entry when it has a user id, otherwise by searching the list. When setup items
 * are pending, no own row is shown at all. The logged-in loyalty id, the setup state and the
 * avatar catalogue come from the two broadcasts, read again on every call.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import java.util.UUID
import unnamed.Dimensions.size4
import unnamed.Dimensions.size8

class RankingsUiMapper(
    private val lobbySetupBroadcast: LobbySetupBroadcast,
    private val tipsterSetupBroadcast: TipsterSetupBroadcast,
    private val tipsterRatingUiMapper: TipsterRatingUiMapper
) {

    fun buildRankingsUiState(
        ranks: List<RankingEntry>,
        myRank: RankingEntry?,
        selectedRegion: String? = null,
        isPaginateLoading: MutableState<Boolean>,
        isRanksSortedByRating: Boolean = false,
        totalTipsters: String?,
        slipsNeeded: String?,
        followingTipsters: List<FollowingTipster> = emptyList(),
    ): RankingsUiState {
        // Pending setup items hide the user's own row here and hide every follow button in
        // buildRankItems.
        val isSetup = tipsterSetupBroadcast.hasSetupItems()

        val topRanks =
            buildRankItems(ranks, followingTipsters, isRanksSortedByRating)
                .distinctBy { it.loyaltyId }
        val myRankItem = when {
            isSetup -> null
            myRank?.userId != null -> buildMyRankItem(myRank)
            else -> buildMyRankItemFromRankings(ranks)
        }

        return RankingsUiState(
            ranks = topRanks,
            myRank = myRankItem,
            selectedRegion = mutableStateOf(selectedRegion),
            isPaginateLoading = isPaginateLoading,
            totalTipsters = totalTipsters,
            slipsNeeded = slipsNeeded
        )
    }

    /**
     * Uses the same row and own-row rules as buildRankingsUiState, and also carries the draw flag
     * and draw info.
     */
    fun buildRankingsWithDrawUiState(
        ranks: List<RankingEntry>,
        myRank: RankingEntry?,
        selectedRegion: String? = null,
        isPaginateLoading: MutableState<Boolean>,
        isRanksSortedByRating: Boolean = false,
        totalTipsters: String?,
        slipsNeeded: String?,
        hasDraw: Boolean = false,
        draw: DrawInfo?,
        followingTipsters: List<FollowingTipster> = emptyList(),
    ): RankingsWithDrawUiState {
        val isSetup = tipsterSetupBroadcast.hasSetupItems()

        val topRanks =
            buildRankItems(ranks, followingTipsters, isRanksSortedByRating)
                .distinctBy { it.loyaltyId }
        val myRankItem = when {
            isSetup -> null
            myRank?.userId != null -> buildMyRankItem(myRank)
            else -> buildMyRankItemFromRankings(ranks)
        }

        return RankingsWithDrawUiState(
            selectedRegion = mutableStateOf(selectedRegion),
            ranks = topRanks,
            myRank = myRankItem,
            isPaginateLoading = isPaginateLoading,
            totalTipsters = totalTipsters,
            slipsNeeded = slipsNeeded,
            hasDraw = hasDraw,
            draw = draw
        )
    }

    private fun buildRewardItem(index: Int, reward: LeaderboardReward, dateStart: Long?, dateEnd: Long?): RewardItemUiState {
        // Indexes 0 to 2 get their own place text; every later index shares the other-place text.
        val rewardText = when (index) {
            0 -> R.string.leaderboardRewardFirstPlace
            1 -> R.string.leaderboardRewardSecondPlace
            2 -> R.string.leaderboardRewardThirdPlace
            else -> R.string.leaderboardRewardOtherPlace
        }
        val color =
            if (index == 0) ThemeColors.firstRewardBackground() else ThemeColors.rewardBackground()
        return RewardItemUiState(
            id = UUID.randomUUID().toString(),
            textRes = rewardText,
            color = color,
            title = reward.title.orEmpty(),
            description = reward.description.orEmpty(),
            banner = "https://loyalty.example${reward.banner.orEmpty()}",
            date = "${
                dateStart?.let {
                    (it * 1000).formatMillis("dd/MM/yyyy")
                }
            } - ${
                dateEnd?.let {
                    (it * 1000).formatMillis("dd/MM/yyyy")
                }
            }"
        )
    }

    private fun buildMyRankItem(myRank: RankingEntry): TipsterLeaderboardsLeaderboardRankUiItem {
        // A missing avatar or nickname on the entry falls back to the values in the tipster setup
        // state.
        val avatarId = myRank.avatar ?: tipsterSetupBroadcast.setupState.value?.avatar.orEmpty()
        val avatarUrl =
            tipsterSetupBroadcast.avatars.firstOrNull { it.id == avatarId }?.url
        return TipsterLeaderboardsLeaderboardRankUiItem(
            loyaltyId = myRank.userId.orEmpty(),
            nickname = myRank.nickname ?: tipsterSetupBroadcast.setupState.value?.nickname.orEmpty(),
            points = (myRank.points ?: 0.0).formatAmount(),
            rank = myRank.rank?.let { it.toIntOrNull()?.toString().orEmpty() }.orEmpty(),
            avatar = avatarUrl?.let { "https://loyalty.example$it" },
            isEligible = myRank.rank?.toIntOrNull()?.let { it > 0 } ?: false,
            colorsModifier = Modifier.background(ThemeColors.myRankBackground()),
            ratingUiItem = mutableStateOf(
                tipsterRatingUiMapper.fromRating(
                    myRank.rating ?: 0.0,
                )
            )
        )
    }

    private fun buildMyRankItemFromRankings(rankings: List<RankingEntry>?): TipsterLeaderboardsLeaderboardRankUiItem? {
        // Without a logged-in loyalty id there is nothing to match, so no own row is built.
        val myLoyaltyId = lobbySetupBroadcast.setup.value.loyaltyId ?: return null
        if (rankings == null) return null
        
        val myRankEntry = rankings.firstOrNull { it.userId == myLoyaltyId } ?: return null
        // The rank is the entry's one-based position in the given list, for example the third
        // entry gives "3", not a rank sent by the server.
        val rankIndex = rankings.indexOf(myRankEntry) + 1
        val avatarUrl = tipsterSetupBroadcast.avatars.firstOrNull { it.id == myRankEntry.avatar }?.url
        
        return TipsterLeaderboardsLeaderboardRankUiItem(
            loyaltyId = myLoyaltyId,
            nickname = myRankEntry.nickname.orEmpty(),
            points = (myRankEntry.points ?: 0.0).formatAmount(),
            rank = rankIndex.toString(),
            avatar = avatarUrl?.let { "https://loyalty.example$it" },
            isEligible = rankIndex > 0,
            colorsModifier = Modifier.background(ThemeColors.myRankBackground()),
            ratingUiItem = mutableStateOf(
                tipsterRatingUiMapper.fromRating(
                    myRankEntry.rating ?: 0.0,
                )
            )
        )
    }

    private fun buildRankItems(
        ranks: List<RankingEntry>?,
        followingTipsters: List<FollowingTipster>,
        isRanksSortedByRating: Boolean,
    ): List<TipsterLeaderboardsLeaderboardRankUiItem> {
        // With no loyalty id an empty string is used, so the own-row checks below only match an
        // entry whose user id is also empty.
        val loyaltyId = lobbySetupBroadcast.setup.value.loyaltyId ?: ""
        val hasSetup = tipsterSetupBroadcast.hasSetupItems()
        return (ranks?.mapIndexedNotNull { index, entry ->
            val entryLoyaltyId = entry.userId ?: return@mapIndexedNotNull null
            val backgroundModifier = selectRankModifier(
                baseModifier = Modifier,
                isMyLoyalty = loyaltyId == entryLoyaltyId,
                isAmongTop10 = index < 10,
                rankIndex = index
            )
            val avatarUrl = tipsterSetupBroadcast.avatars.firstOrNull { it.id == entry.avatar }?.url
            val isFollowing = followingTipsters.any { it.loyaltyId == entryLoyaltyId }
            TipsterLeaderboardsLeaderboardRankUiItem(
                loyaltyId = entryLoyaltyId,
                nickname = entry.nickname.orEmpty(),
                points = (entry.points ?: 0.0).formatAmount(),
                rank = (index + 1).toString(),
                avatar = avatarUrl?.let { "https://loyalty.example$it" },
                hasFollowButton = !hasSetup && loyaltyId != entryLoyaltyId,
                colorsModifier = backgroundModifier,
                followButtonUiItem = TipsterFollowButtonUiItem(isFollowed = mutableStateOf(isFollowing)),
                ratingUiItem = mutableStateOf(
                    tipsterRatingUiMapper.fromRating(
                        entry.rating ?: 0.0,
                    )
                )
            )
        } ?: emptyList()).let {
            // Sorting happens after ranks and backgrounds are set, so rows keep their original
            // rank text and colours when reordered by rating.
            if (isRanksSortedByRating) it.sortedWith(NameComparator<TipsterLeaderboardsLeaderboardRankUiItem>()) else it
        }
    }

    private fun selectRankModifier(
        baseModifier: Modifier,
        isMyLoyalty: Boolean,
        isAmongTop10: Boolean,
        rankIndex: Int
    ): Modifier {
        // The first ten positions get the gradient border style; later rows get a plain bordered
        // background.
        return if (isAmongTop10) {
            buildTopTenRankModifier(baseModifier, isMyLoyalty)
        } else {
            buildPlainRankModifier(baseModifier, isMyLoyalty, rankIndex)
        }
    }

    private fun buildPlainRankModifier(
        baseModifier: Modifier,
        isMyLoyalty: Boolean,
        rankIndex: Int
    ): Modifier {
        // The user's own row always wins; otherwise rows alternate by position, so index 10 takes
        // the even colour and index 11 the odd one.
        val backgroundColor = when {
            isMyLoyalty -> ThemeColors.myRankBackground()
            rankIndex % 2 == 0 -> ThemeColors.rankEvenBackground()
            else -> ThemeColors.rankOddBackground()
        }

        // Background and border use the same rounded shape so the fill stays inside the border
        // corners.
        return baseModifier
            .background(backgroundColor, shape = RoundedCornerShape(size8))
            .border(
                width = size4,
                color = ThemeColors.rankBorderColor(),
                shape = RoundedCornerShape(size8)
            )
    }

    /**
     * Every top-ten row gets a four-colour vertical gradient border. The flag is passed to ifElse
     * with the highlight and gradient background lambdas.
     */
    private fun buildTopTenRankModifier(baseModifier: Modifier, isMyLoyalty: Boolean): Modifier {
        val shape = RoundedCornerShape(size8)

        return baseModifier
            .border(
                width = size4,
                brush = Brush.verticalGradient(
                    listOf(
                        ThemeColors.topTenBorderColor1(),
                        ThemeColors.topTenBorderColor2(),
                        ThemeColors.topTenBorderColor3(),
                        ThemeColors.topTenBorderColor4()
                    )
                ),
                shape = shape
            )
            .ifElse(
                isMyLoyalty,
                ifable = { applyHighlightBackground(shape) },
                elseable = { applyGradientBackground(shape) }
            )
    }

    private fun Modifier.applyHighlightBackground(shape: RoundedCornerShape): Modifier =
        this.background(ThemeColors.myRankBackground(), shape = shape)

    private fun Modifier.applyGradientBackground(shape: RoundedCornerShape): Modifier {
        // The pairs are stops on the vertical axis, so colour 1 fills the top tenth and the
        // colours blend between 10%, 30%, 80% and the bottom.
        val brush = Brush.verticalGradient(
            0.1f to ThemeColors.gradientColor1(),
            0.3f to ThemeColors.gradientColor2(),
            0.8f to ThemeColors.gradientColor3(),
            1f to ThemeColors.gradientColor4()
        )
        return this.background(brush = brush, shape = shape)
    }

    fun buildLeaderboardsUiState(leaderboards: LeaderboardsResponse?): LeaderboardsUiState {
        // Each prize is matched to a reward by id, and prizes with no matching reward are dropped.
        // The index is the prize's position, so if the second prize is dropped, the third still
        // gets third-place text.
        val rewards =
            leaderboards?.leaderboard?.prizes?.mapIndexedNotNull { index, prize ->
                leaderboards.rewards?.firstOrNull { it.id == prize.reward }
                    ?.let { reward ->
                        buildRewardItem(
                            index,
                            reward,
                            leaderboards.leaderboard.dateStart,
                            leaderboards.leaderboard.dateEnd
                        )
                    }
            } ?: emptyList()
        // With null input the title and description are empty and there are no prizes.
        return LeaderboardsUiState(
            title = leaderboards?.leaderboard?.title.orEmpty(),
            description = leaderboards?.leaderboard?.description.orEmpty(),
            prizes = rewards
        )
    }

    fun buildLeaderboardDetailUiState(
        previousLeaderboard: Int,
        leaderboard: LeaderboardDetail,
        isPaginateLoading: MutableState<Boolean>,
        followingTipsters: List<FollowingTipster>,
    ): LeaderboardDetailUiState {
        val isSetup = tipsterSetupBroadcast.hasSetupItems()
        return LeaderboardDetailUiState(
            title = "${
                leaderboard.dateStart?.let {
                    (it * 1000).formatMillis("dd/MM/yyyy")
                }
            } - ${
                leaderboard.dateEnd?.let {
                    (it * 1000).formatMillis("dd/MM/yyyy")
                }
            }",
            showPreviousButton = mutableStateOf(
                leaderboard.leaderboards?.let {
                    // The count must be above 1 and the current value below count minus 1, so with
                    // 5 leaderboards the values 0 to 3 show the button and 4 does not.
                    it > 1 && previousLeaderboard < it - 1
                } ?: false),
            showNextButton = mutableStateOf(
                leaderboard.leaderboards?.let {
                    // The count only needs to be present here; with 5 leaderboards the value 2
                    // shows the button and 1 does not.
                    previousLeaderboard > 1
                } ?: false),
            ranks = buildRankItems(leaderboard.ranks, followingTipsters, isRanksSortedByRating = false)
                .distinctBy { it.loyaltyId },
            myRank = when {
                isSetup -> null
                leaderboard.myRank?.userId != null -> buildMyRankItem(leaderboard.myRank)
                else -> buildMyRankItemFromRankings(leaderboard.ranks)
            },
            isPaginateLoading = isPaginateLoading,
            totalTipsters = leaderboard.totalUsers,
            slipsNeeded = leaderboard.slipsNeeded
        )
    }

    /**
     * Winners use the same row building as rankings, kept in the order received with repeated ids
     * removed, and have no own-row handling.
     */
    fun buildWinnersUiState(
        winners: List<RankingEntry>?,
        followingTipsters: List<FollowingTipster>,
    ): WinnersUiState {
        val items =
            buildRankItems(winners, followingTipsters, isRanksSortedByRating = false)
                .distinctBy { it.loyaltyId }
        return WinnersUiState(items)
    }

    companion object

    // Orders rank items by total rating, highest first.
    class NameComparator<T> : Comparator<TipsterLeaderboardsLeaderboardRankUiItem> {

        /**
         * Right's value is compared against left's, which reverses the order. Values that do not
         * parse as numbers become null, and compareValues puts null below any number, so unrated
         * or unparsable rows go last.
         */
        override fun compare(left: TipsterLeaderboardsLeaderboardRankUiItem, right: TipsterLeaderboardsLeaderboardRankUiItem): Int {
            val aValue = right.ratingUiItem.value.totalRating.value
            val bValue = left.ratingUiItem.value.totalRating.value
            return compareValues(aValue.toDoubleOrNull(), bValue.toDoubleOrNull())
        }
    }
}
