package unnamed

/** Whether the player follows a store, as the backend last answered. */
enum class FollowingState2 { FOLLOWING, NOT_FOLLOWING, ERROR }
