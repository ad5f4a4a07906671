package unnamed

/** One prize of a loyalty draw and how many players win it. */
data class LoyaltyDrawReward(val reward: Reward, val users: Int?)
