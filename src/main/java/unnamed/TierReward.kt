package unnamed

/** One step of a mission: the value to reach and the reward amount it gives. */
data class TierReward(val value: Float?, val reward: Float?)
