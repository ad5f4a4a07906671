package unnamed

import androidx.annotation.StringRes
import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeValueType

/**
 * The groups of the my-rewards filters sheet: where a reward comes from (a [LoyaltyGameType]), the
 * game it is for (the game ids of [GameTypeRegistry]) and its value (a [LoyaltyPrizeValueType]).
 */
enum class FilterCategory(@StringRes val titleRes: Int, val filters: List<RewardCategory>) {
    REWARDS_CATEGORY(
        R.string.filters_category_title,
        LoyaltyGameType.entries.map { RewardCategory(it.ordinal, RewardCategoryType.REWARDS_CATEGORY.ordinal, it.textRes) },
    ),
    GAME(
        R.string.filters_game_title,
        listOf(1, 2, 4, 5, 7, 14, 17, 18).map { RewardCategory(it, RewardCategoryType.GAME.ordinal, GameTypeRegistry.rewardGameNames.getValue(it.toString())) },
    ),
    VALUE(
        R.string.filters_value_title,
        listOf(
            LoyaltyPrizeValueType.EXACTLY_HALF to R.string.filters_value_half,
            LoyaltyPrizeValueType.EXACTLY_ONE to R.string.filters_value_one,
            LoyaltyPrizeValueType.EXACTLY_TWO to R.string.filters_value_two,
            LoyaltyPrizeValueType.EXACTLY_THREE to R.string.filters_value_three,
            LoyaltyPrizeValueType.EXACTLY_FOUR to R.string.filters_value_four,
            LoyaltyPrizeValueType.EXACTLY_FIVE to R.string.filters_value_five,
            LoyaltyPrizeValueType.MORE_THAN_FIVE to R.string.filters_value_more,
        ).map { (value, label) -> RewardCategory(value.ordinal, RewardCategoryType.VALUE.ordinal, label) },
    ),
}
