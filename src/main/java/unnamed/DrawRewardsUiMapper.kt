package unnamed

/** A loyalty draw's prizes as its details screens list them: the prize's banner and its title with how many win it. */
class DrawRewardsUiMapper {

    fun map(rewards: List<LoyaltyDrawReward>): List<DrawRewardUiItem> = rewards.map { item ->
        val title = item.reward.title?.text.orEmpty()
        DrawRewardUiItem(
            imageUrl = item.reward.banner?.text.orEmpty(),
            description = item.users?.let { "$it x $title" } ?: title,
        )
    }
}
