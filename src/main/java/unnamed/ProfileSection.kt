package unnamed

/** The tabs of a tipster's, store's or agent's profile: which list shows under the header. */
enum class ProfileSection {
    OPEN_BETS,
    BET_HISTORY,
    OPAP_STORES,
    STORE_LEADERBOARD,
    HOT_BETS,
    STORE_EVENTS,
}

/** A store a tipster follows: its id and its name and address as shown. */
data class FollowedStore(val id: String, val name: String)
