package unnamed

import gr.dorberen.store.data.findsuccess.model.RemoteFindSuccessLoyaltyProgress

class FindSuccessLoyaltyMapper {
    fun map(response: RemoteFindSuccessLoyaltyProgress?): LoyaltyProgress? {
        // A null response maps to null. Otherwise level, won and coins are carried over (won as the
        // player's euros) into the player's part of the progress; the tiers are not in the answer.
        return response?.let {
            LoyaltyProgress(
                LoyaltyUser(rank = null, coins = it.coins, euros = it.won?.toFloatOrNull() ?: 0f, rewards = null,
                    level = it.level, onFire = null, weeks = null),
                null
            )
        }
    }
}
