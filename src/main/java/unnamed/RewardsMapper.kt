/*
 * Maps the loyalty service's raw rewards into Reward models, keeping the response's keys and
 * turning each en/gr pair into LocalizedText.
 */
package unnamed

import gr.dorberen.store.data.loyalty.rewards.model.RemoteReward
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

class RewardsMapper {

    /** Rewards by their key in the answer; a reward without an id takes its key. */
    fun mapRewards(rewards: Map<String, RemoteReward>?): Map<String, Reward> =
        rewards.orEmpty().mapValues { (key, reward) ->
            Reward(
                id = reward.id ?: key,
                amount = reward.amount,
                title = reward.title.toText(),
                description = reward.description.toText(),
                terms = reward.terms.toText(),
                banner = reward.banner?.let { LocalizedText(it.en?.url, it.gr?.url) },
                game = reward.game,
            )
        }

    /**
     * A missing locale string gives null, not an empty LocalizedText; the banner is built the same
     * way from its en and gr URLs.
     */
    private fun RemoteLocaleString?.toText(): LocalizedText? = this?.let { LocalizedText(it.en, it.gr) }
}
