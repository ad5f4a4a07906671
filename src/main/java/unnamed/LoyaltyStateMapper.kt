/*
 * Turns a loyalty progress payload into a LoyaltyCoreUiState. buildState validates the user, the
 * tiers and the current tier, then delegates the parts. buildProgress computes level fill
 * fractions, mapRewards sorts and filters rewards, buildWeekStatuses expands the week streak and
 * buildTierHeader picks the title and brush. findTierIcon reads the progress result to choose a
 * summary string from tierIconMap, so progress must be built first. Numeric fields arrive as
 * strings and are parsed leniently with zero fallbacks, except week counts, which are parsed
 * strictly.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Brush
import androidx.compose.runtime.toMutableStateList
import timber.log.Timber

class LoyaltyStateMapper {

        /**
         * Returns null when the setup or its user is missing, when the tier list is null or empty,
         * or when no tier has the user's rank. showVipInfo affects only vipEndDate, which is set
         * only when the current tier's rank equals nextTier's rank.
         */
        fun buildState(
            loyaltySetup: LoyaltyProgress?,
            availableVouchers : List<Float>? = null,
            showVipInfo: Boolean = false
        ): LoyaltyCoreUiState? {
            val currentUser = loyaltySetup?.user
            if(loyaltySetup == null || currentUser == null) return null;

            val tiers = loyaltySetup.tiers
            if(tiers == null || tiers.isEmpty()) return null;

            val currentTier = tiers.firstOrNull { it.rank == currentUser.rank }
            if(currentTier == null) return null;

            val nextTier = loyaltySetup.nextTier?.rank
            // The last level's coin threshold caps the displayed coin count: with 1500 coins and a
            // last level of 1000, the shown value is 1000. If that threshold is missing or
            // unparsable, the cap is 0.0, so any non-negative balance shows as 0.
            val firstTierNeeded = currentTier.levels?.lastOrNull()?.coins?.toDoubleOrNull() ?: 0.0
            val userCoinCount = currentUser.coins?.toDoubleOrNull() ?: 0.0
            val coins = minOf(userCoinCount,firstTierNeeded).formatDecimal()
            val currencyValue = currentUser.euros;
            // The button is enabled only when the user's euros reach the smallest voucher amount. A
            // null or empty list leaves it disabled.
            val minimumAmount = availableVouchers?.minOrNull()
            val enabledButton = minimumAmount != null && currencyValue >= minimumAmount
            // Progress is built before the state because findTierIcon reads its tier items to
            // choose the summary text.
            val progress = buildProgress(currentTier, currentUser.coins?.toFloatOrNull() ?: 0f)
            val vipClubDate = if(showVipInfo && currentTier.rank == nextTier) {
                currentUser.vipEndDate.toDisplayDate()
            }else null

            // Week counts that are null are passed as "0", which gives an empty streak.
            // Non-numeric week strings make buildWeekStatuses throw NumberFormatException.
            return LoyaltyCoreUiState(
                eurosFormat = currencyValue.formatAmountWithSymbolSide(false),
                rewards = mapRewards(currentUser.rewards).toMutableStateList(),
                canCreateVoucher = mutableStateOf(enabledButton),
                coins = coins,
                rankItem = buildTierHeader(currentTier),
                progress = progress,
                streak = buildWeekStatuses(currentUser.weeks ?: "0", currentTier.weeks ?: "0"),
                text = mutableStateOf(findTierIcon(currentTier.rank, nextTier, currentUser.weeks, progress)),
                unsettledText = mutableStateOf(null),
                vipEndDate = vipClubDate
            )

        }
        
        /**
         * Builds one item per level of the tier, plus the overall fraction userCoinCount /
         * maxRanking. completedPercentage is the share of the level's own band the user has
         * covered. percentage places the level's threshold along the whole bar. Example with
         * levels 100, 300 and 600 and 400 coins: fills are 1, 1 and (400-300)/(600-300)=0.33,
         * positions are 0.17, 0.5 and 1, and the overall fraction is 0.67.
         */
        private fun buildProgress(currentTier: LoyaltyTier, userCoinCount: Float): LoyaltyCoreProgressUiItem {
        val levels = currentTier.levels
        // Without a parsable last level, the bar's maximum is 1f, so positions and the overall
        // fraction are measured against 1.
        val maxRanking = levels?.lastOrNull()?.coins?.toFloatOrNull() ?: 1f

        val progressTier = levels?.mapIndexed { index, level ->
            val value = level.coins?.toFloatOrNull() ?: 0f

            // For each level after the first, the band starts at the previous level's threshold,
            // read as 0 when that threshold is missing or unparsable.
            val previousValue = if( index != 0 && index-1 >= 0 && index-1< levels.size) {
                val previousLevel = levels[index - 1]
                previousLevel.coins?.toFloatOrNull() ?: 0f
            } else 0f

            // For later levels, the fill is the part of the band from the previous threshold to
            // this one that userCoinCount covers. The first level's band starts at zero, so its
            // fill is userCoinCount / value. Both fills are clamped to 0..1.
            val current = if( index != 0 && index-1 >= 0 && index-1< levels.size)
                ((userCoinCount - previousValue) / (value - previousValue)).coerceIn(0f, 1f)
                else (userCoinCount / value).coerceIn(0f, 1f)
            val percentage = (value / maxRanking).coerceIn(0f, 1f)
            // A missing euro amount is shown as a formatted zero.
            val euros =  level.euros?.formatFloatWithEuro() ?: 0f.formatFloatWithEuro()

            LoyaltyCoreTierUiItem(
                percentage = percentage,
                target = value.toInt().formatInteger(),
                reward = euros,
                completedPercentage = current
            )

        }

        val currentUserProgress = (userCoinCount / maxRanking).coerceIn(0f, 1f)
        // A tier with null levels produces an empty tier list rather than null.
        return LoyaltyCoreProgressUiItem(currentUserProgress,progressTier ?: emptyList())
    }
        /**
         * Sorts rewards by date with RewardDateComparator, then drops any reward lacking a date or
         * a euro amount; a null list gives an empty one. Euro strings that fail to parse show as
         * zero. The category is looked up by the reward's type in
         * PrizeCategoryTypes.playAndGetTypes.
         */
        private fun mapRewards(rewards: List<LoyaltyUserReward>?): List<RewardItem> {
        return rewards?.sortedWith(RewardDateComparator())?.mapNotNull { reward ->
            if (reward.date != null && reward.euros != null) {
                RewardItem(
                    euros = (reward.euros.toFloatOrNull() ?: 0f).formatAmountWithSymbolSide(false),
                    description = reward.date.formatMillis("dd/MM/yyyy"),
                    category = PrizeCategoryTypes.playAndGetTypes[reward.type]
                )
            } else {
                null
            }
        } ?: emptyList()
    }

        /**
         * Produces one status per week of the tier's chain and marks weeks 1 through userWeeks as
         * COMPLETED. Example: weeks "4" and userWeeks "2" give COMPLETED, COMPLETED,
         * NOT_COMPLETED, NOT_COMPLETED. A chain of zero or less gives an empty list. Any string
         * that gets parsed must be an integer, or toInt throws NumberFormatException.
         */
        private fun buildWeekStatuses(userWeeks: String, weeks: String): List<WeekStatus> {
        val maxChain = weeks.toInt();
        return (1..maxChain).map { index ->
            if(index <= userWeeks.toInt()) WeekStatus.COMPLETED else WeekStatus.NOT_COMPLETED
        }
    }
        /**
         * Builds a lookup key from the tier rank, the week count, the position of the relevant
         * progress level and a band of that level's fill. Returns the matching string from
         * tierIconMap. Returns null when the rank or week count is null, when there is no level,
         * or when the key is absent from the map.
         */
        private fun findTierIcon(
        tier: String?,
        vipRank: String?,
        onFire: String?,
        progress: LoyaltyCoreProgressUiItem
    ): StringBuilderUiModel? {
       if(tier == null || onFire == null) return null;

        // When the current tier is also the next tier, the key uses rank "5"; the map holds rank-5
        // keys only for week count "0".
        val tier = if(tier == vipRank) "5" else tier

        // Level in progress, else the last completed one, else the first one
        val currentProgress = progress.progressTiers.firstOrNull {
            it.completedPercentage > 0f && it.completedPercentage != 1.0f
        } ?: progress.progressTiers.findLast { it.completedPercentage == 1.0f  }
                ?: progress.progressTiers.firstOrNull()

        if(currentProgress == null) return null;
        val index = progress.progressTiers.indexOf(currentProgress);
        if( index == -1) return null;
        
        // Only the first two levels get their own code; any later level shares "X".
        val codeLast = when {
            index == 0 -> "1"
            index == 1 -> "2"
            else -> "X"
        }

        // The fill is floored to whole percent before banding: 0.85 gives 85 and band "99", 1.0
        // gives "100", and anything below 0.8 gives "79".
        val floorPercentage = Math.floor(currentProgress.completedPercentage * 100.0)

        val procentageCode = when {
            floorPercentage < 80 -> "79"
            floorPercentage >= 80 && floorPercentage < 100 -> "99"
            else -> "100"
        }


        // Example: rank "2", weeks "1" and a half-filled first level give "21179". Rank "1" with
        // weeks "3" gives a key starting "13", which the map lacks, so the result is null.
        val id = "$tier$onFire$codeLast$procentageCode"
        Timber.tag(LoyaltyStateMapper::class.simpleName.toString()).d(id);
        val styleId = this.tierIconMap.get(id)

        return if(styleId != null) ResourceText(styleId) else null;
    }

        /**
         * Uses an empty title when the tier has no name. When the tier has no colors, it falls
         * back to a gradient whose two stops are both defaultCardColor, which paints a single
         * solid color.
         */
        fun buildTierHeader(currentTier: LoyaltyTier): LoyaltyCoreRankUiItem {
        val title = currentTier.name.orEmpty()
        val icon = currentTier.icon
        val backgroundImage = currentTier.backgroundImage
        val colors = currentTier.colors?.toBrush()
            ?: Brush.linearGradient(listOf(defaultCardColor, defaultCardColor))

        return LoyaltyCoreRankUiItem(title, icon, backgroundImage, colors);
    }

        /**
         * Keys follow the layout built in findTierIcon: rank, week count, position code and fill
         * band. Each listed rank and week prefix carries all nine position and band combinations.
         */
        private val tierIconMap = mapOf(
            "10179" to R.string.loyalty_user_status_summary_starter_1_79,
            "10199" to R.string.loyalty_user_status_summary_starter_1_99,
            "101100" to R.string.loyalty_user_status_summary_starter_1_100,
            "10279" to R.string.loyalty_user_status_summary_starter_2_79,
            "10299" to R.string.loyalty_user_status_summary_starter_2_99,
            "102100" to R.string.loyalty_user_status_summary_starter_2_100,
            "10X79" to R.string.loyalty_user_status_summary_starter_x_79,
            "10X99" to R.string.loyalty_user_status_summary_starter_x_99,
            "10X100" to R.string.loyalty_user_status_summary_starter_x_100,

            "11179" to R.string.loyalty_user_status_summary_amigo_1_79,
            "11199" to R.string.loyalty_user_status_summary_amigo_1_99,
            "111100" to R.string.loyalty_user_status_summary_amigo_1_100,
            "11279" to R.string.loyalty_user_status_summary_amigo_2_79,
            "11299" to R.string.loyalty_user_status_summary_amigo_2_99,
            "112100" to R.string.loyalty_user_status_summary_amigo_2_100,
            "11X79" to R.string.loyalty_user_status_summary_amigo_x_79,
            "11X99" to R.string.loyalty_user_status_summary_amigo_x_99,
            "11X100" to R.string.loyalty_user_status_summary_amigo_x_100,

            "12179" to R.string.loyalty_user_status_summary_addict_1_79,
            "12199" to R.string.loyalty_user_status_summary_addict_1_99,
            "121100" to R.string.loyalty_user_status_summary_addict_1_100,
            "12279" to R.string.loyalty_user_status_summary_addict_2_79,
            "12299" to R.string.loyalty_user_status_summary_addict_2_99,
            "122100" to R.string.loyalty_user_status_summary_addict_2_100,
            "12X79" to R.string.loyalty_user_status_summary_addict_x_79,
            "12X99" to R.string.loyalty_user_status_summary_addict_x_99,
            "12X100" to R.string.loyalty_user_status_summary_addict_x_100,

            "20179" to R.string.loyalty_user_status_summary_veteran_1_79,
            "20199" to R.string.loyalty_user_status_summary_veteran_1_99,
            "201100" to R.string.loyalty_user_status_summary_veteran_1_100,
            "20279" to R.string.loyalty_user_status_summary_veteran_2_79,
            "20299" to R.string.loyalty_user_status_summary_veteran_2_99,
            "202100" to R.string.loyalty_user_status_summary_veteran_2_100,
            "20X79" to R.string.loyalty_user_status_summary_veteran_x_79,
            "20X99" to R.string.loyalty_user_status_summary_veteran_x_99,
            "20X100" to R.string.loyalty_user_status_summary_veteran_x_100,

            "21179" to R.string.loyalty_user_status_summary_follower_1_79,
            "21199" to R.string.loyalty_user_status_summary_follower_1_99,
            "211100" to R.string.loyalty_user_status_summary_follower_1_100,
            "21279" to R.string.loyalty_user_status_summary_follower_2_79,
            "21299" to R.string.loyalty_user_status_summary_follower_2_99,
            "212100" to R.string.loyalty_user_status_summary_follower_2_100,
            "21X79" to R.string.loyalty_user_status_summary_follower_x_79,
            "21X99" to R.string.loyalty_user_status_summary_follower_x_99,
            "21X100" to R.string.loyalty_user_status_summary_follower_x_100,

            "22179" to R.string.loyalty_user_status_summary_guru_1_79,
            "22199" to R.string.loyalty_user_status_summary_guru_1_99,
            "221100" to R.string.loyalty_user_status_summary_guru_1_100,
            "22279" to R.string.loyalty_user_status_summary_guru_2_79,
            "22299" to R.string.loyalty_user_status_summary_guru_2_99,
            "222100" to R.string.loyalty_user_status_summary_guru_2_100,
            "22X79" to R.string.loyalty_user_status_summary_guru_x_79,
            "22X99" to R.string.loyalty_user_status_summary_guru_x_99,
            "22X100" to R.string.loyalty_user_status_summary_guru_x_100,

            "30179" to R.string.loyalty_user_status_summary_legend_1_79,
            "30199" to R.string.loyalty_user_status_summary_legend_1_99,
            "301100" to R.string.loyalty_user_status_summary_legend_1_100,
            "30279" to R.string.loyalty_user_status_summary_legend_2_79,
            "30299" to R.string.loyalty_user_status_summary_legend_2_99,
            "302100" to R.string.loyalty_user_status_summary_legend_2_100,
            "30X79" to R.string.loyalty_user_status_summary_legend_x_79,
            "30X99" to R.string.loyalty_user_status_summary_legend_x_99,
            "30X100" to R.string.loyalty_user_status_summary_legend_x_100,

            "31179" to R.string.loyalty_user_status_summary_myth_1_79,
            "31199" to R.string.loyalty_user_status_summary_myth_1_99,
            "311100" to R.string.loyalty_user_status_summary_myth_1_100,
            "31279" to R.string.loyalty_user_status_summary_myth_2_79,
            "31299" to R.string.loyalty_user_status_summary_myth_2_99,
            "312100" to R.string.loyalty_user_status_summary_myth_2_100,
            "31X79" to R.string.loyalty_user_status_summary_myth_x_79,
            "31X99" to R.string.loyalty_user_status_summary_myth_x_99,
            "31X100" to R.string.loyalty_user_status_summary_myth_x_100,

            "32179" to R.string.loyalty_user_status_summary_collector_1_79,
            "32199" to R.string.loyalty_user_status_summary_collector_1_99,
            "321100" to R.string.loyalty_user_status_summary_collector_1_100,
            "32279" to R.string.loyalty_user_status_summary_collector_2_79,
            "32299" to R.string.loyalty_user_status_summary_collector_2_99,
            "322100" to R.string.loyalty_user_status_summary_collector_2_100,
            "32X79" to R.string.loyalty_user_status_summary_collector_x_79,
            "32X99" to R.string.loyalty_user_status_summary_collector_x_99,
            "32X100" to R.string.loyalty_user_status_summary_collector_x_100,

            "40179" to R.string.loyalty_user_status_summary_champion_1_79,
            "40199" to R.string.loyalty_user_status_summary_champion_1_99,
            "401100" to R.string.loyalty_user_status_summary_champion_1_100,
            "40279" to R.string.loyalty_user_status_summary_champion_2_79,
            "40299" to R.string.loyalty_user_status_summary_champion_2_99,
            "402100" to R.string.loyalty_user_status_summary_champion_2_100,
            "40X79" to R.string.loyalty_user_status_summary_champion_x_79,
            "40X99" to R.string.loyalty_user_status_summary_champion_x_99,
            "40X100" to R.string.loyalty_user_status_summary_champion_x_100,

            "50179" to R.string.loyalty_user_status_summary_vip_1_79,
            "50199" to R.string.loyalty_user_status_summary_vip_1_99,
            "501100" to R.string.loyalty_user_status_summary_vip_1_100,
            "50279" to R.string.loyalty_user_status_summary_vip_2_79,
            "50299" to R.string.loyalty_user_status_summary_vip_2_99,
            "502100" to R.string.loyalty_user_status_summary_vip_2_100,
            "50X79" to R.string.loyalty_user_status_summary_vip_x_79,
            "50X99" to R.string.loyalty_user_status_summary_vip_x_99,
            "50X100" to R.string.loyalty_user_status_summary_vip_x_100
        )

    }
