package unnamed

/** Whether changing the player's loyalty preference went through. */
enum class ChangeLoyaltyPrefResult {
    SUCCESS,
    FAILURE,
}
